package fr.m2m.capture.review.scanner;

/**
 * An encoder axis of a scanner.
 */
public interface IEncodedAxis {

  /**
   * @return the name of the axis.
   */
  String getName();

  /**
   * @return the resolution of the encoder.
   */
  double getResolution();

  /**
   * @return <code>true</code> if the encoder counts backwards.
   */
  boolean isInverted();

  /**
   * @return the signal mode of the encoder.
   */
  EScannerMode getMode();

  /**
   * @return the encoder input of the hardware the axis is wired to.
   */
  int getInput();
}
