package fr.m2m.capture.review.scanner;

/**
 * A one-axis or two-axis scanner.
 */
public interface IBasicScanner extends IScanner {
}
