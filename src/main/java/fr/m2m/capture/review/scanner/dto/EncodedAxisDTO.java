/*
 * Immutable description of one encoded scanner axis: its name, resolution, inversion flag, scanner
 * mode and input number, all stored as passed with no validation.
 */
package fr.m2m.capture.review.scanner.dto;

import fr.m2m.capture.review.scanner.EScannerMode;
import fr.m2m.capture.review.scanner.IEncodedAxis;

public class EncodedAxisDTO implements IEncodedAxis {

  private final String name;
  private final double resolution;
  /**
   * Only a flag: this class applies no inversion itself, so code that reads the axis must take it
   * into account.
   */
  private final boolean inverted;
  private final EScannerMode mode;
  private final int input;

  public EncodedAxisDTO(String name, double resolution, boolean inverted, EScannerMode mode, int input) {
    this.name = name;
    this.resolution = resolution;
    this.inverted = inverted;
    this.mode = mode;
    this.input = input;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public double getResolution() {
    return resolution;
  }

  @Override
  public boolean isInverted() {
    return inverted;
  }

  @Override
  public EScannerMode getMode() {
    return mode;
  }

  @Override
  public int getInput() {
    return input;
  }
}
