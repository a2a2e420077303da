/*
 * Maps a BrasSinus scanner's axis indices to labels: 0 is R, 1 is Θ, 2 is Θ3, and any other index
 * is Unknown.
 */
package fr.m2m.capture.review.scanner;

import fr.pelnenia.impact.uimodel.BrasSinus;

public class RotatingArmScannerImpl extends ScannerImpl<BrasSinus> implements IRotatingArmScanner {
  public RotatingArmScannerImpl(final BrasSinus codeurMeca) {
    super(codeurMeca);
  }

  @Override
  public EnumAxis getAxis(int axisId) {
    switch (axisId) {
      case 0:
        return EnumAxis.RADIUS;
      case 1:
        return EnumAxis.THETA;
      case 2:
        return EnumAxis.THETA3;
    }
    return EnumAxis.UNKNOWN;
  }
}
