/*
 * Maps a NozzleCoder scanner's axis indices to labels: 0 is Θ, 1 is R, 2 is Θ3, and any other
 * index is Unknown.
 */
package fr.m2m.capture.review.scanner;

import fr.pelnenia.impact.uimodel.NozzleCoder;

public class NozzleScannerImpl extends ScannerImpl<NozzleCoder> implements INozzleScanner {
  public NozzleScannerImpl(NozzleCoder codeurMeca) {
    super(codeurMeca);
  }

  @Override
  public EnumAxis getAxis(int axisId) {
    switch (axisId) {
      case 0:
        return EnumAxis.THETA;
      case 1:
        return EnumAxis.RADIUS;
      case 2:
        return EnumAxis.THETA3;
    }
    return EnumAxis.UNKNOWN;
  }
}
