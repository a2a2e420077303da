package fr.m2m.capture.review.scanner;

/**
 * A nozzle scanner: an angle axis, a radius axis and a second angle axis.
 */
public interface INozzleScanner extends IScanner {
}
