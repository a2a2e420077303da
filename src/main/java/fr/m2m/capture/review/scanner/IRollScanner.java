package fr.m2m.capture.review.scanner;

/**
 * A roll scanner: a scan axis and an index axis.
 */
public interface IRollScanner extends IScanner {
}
