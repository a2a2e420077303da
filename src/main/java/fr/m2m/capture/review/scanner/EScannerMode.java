package fr.m2m.capture.review.scanner;

/**
 * The signal modes of an encoder.
 */
public enum EScannerMode {
  /** Two signals in quadrature. */
  QUADRATURE,
  /** A clock signal and a direction signal. */
  CLOCK_DIR
}
