/*
 * Maps a TwoAxisCoder scanner's axis indices to labels: 0 is C1, 1 is C2, and any other index is
 * Unknown.
 */
package fr.m2m.capture.review.scanner;

import fr.pelnenia.impact.uimodel.TwoAxisCoder;

public class TwoAxisScannerImpl extends ScannerImpl<TwoAxisCoder> implements IBasicScanner {
  public TwoAxisScannerImpl(final TwoAxisCoder codeurMeca) {
    super(codeurMeca);
  }

  @Override
  public EnumAxis getAxis(int axisId) {
    switch (axisId) {
      case 0:
        return EnumAxis.FIRST;
      case 1:
        return EnumAxis.SECOND;
    }
    return EnumAxis.UNKNOWN;
  }
}
