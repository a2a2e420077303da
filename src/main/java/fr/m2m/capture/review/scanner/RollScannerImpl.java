/*
 * Maps a RollScanCoder scanner's axis indices to labels: 0 is Scan, 1 is Inc, and any other index
 * is Unknown.
 */
package fr.m2m.capture.review.scanner;

import fr.pelnenia.impact.uimodel.RollScanCoder;

public class RollScannerImpl extends ScannerImpl<RollScanCoder> implements IRollScanner {
  public RollScannerImpl(final RollScanCoder codeurMeca) {
    super(codeurMeca);
  }

  @Override
  public EnumAxis getAxis(int axisId) {
    switch (axisId) {
      case 0:
        return EnumAxis.SCAN;
      case 1:
        return EnumAxis.INC;
    }
    return EnumAxis.UNKNOWN;
  }
}
