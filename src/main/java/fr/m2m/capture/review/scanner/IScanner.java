package fr.m2m.capture.review.scanner;

import java.util.List;

/**
 * The scanner that moved the transducers.
 */
public interface IScanner {

  /**
   * @return the name of the scanner.
   */
  String getName();

  /**
   * @return the encoder axes of the scanner.
   */
  List<IEncodedAxis> getEncodedAxis();
}
