/*
 * Maps the single axis of a OneAxisCoder scanner: index 0 is C1, and any other index is Unknown.
 */
package fr.m2m.capture.review.scanner;

import fr.pelnenia.impact.uimodel.OneAxisCoder;

public class OneAxisScannerImpl extends ScannerImpl<OneAxisCoder> implements IBasicScanner {
  public OneAxisScannerImpl(OneAxisCoder codeurMeca) {
    super(codeurMeca);
  }

  @Override
  public EnumAxis getAxis(int axisId) {
    switch (axisId) {
      case 0:
        return EnumAxis.FIRST;
    }
    return EnumAxis.UNKNOWN;
  }
}
