package fr.m2m.capture.review.gain;

/**
 * The DGS (distance gain size) settings of a salvo.
 */
public interface IDgs {
}
