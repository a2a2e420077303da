package fr.m2m.capture.review.sweep;

/**
 * The focusing of a shot.
 */
public interface IFocusing {
}
