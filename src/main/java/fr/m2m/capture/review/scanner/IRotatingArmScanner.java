package fr.m2m.capture.review.scanner;

/**
 * A rotating arm scanner: a radius axis and two angle axes.
 */
public interface IRotatingArmScanner extends IScanner {
}
