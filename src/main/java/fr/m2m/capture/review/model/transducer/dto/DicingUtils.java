/*
 * Returns pitch*(divCount-1) plus pitch-borderOffset; for example 4 divisions, pitch 2, offset 0.5
 * gives 6+1.5 = 7.5.
 */
package fr.m2m.capture.review.model.transducer.dto;

public final class DicingUtils {

  private DicingUtils(){}

  public static double computeLength(final int divCount, final double pitch, final double borderOffset) {
    return  pitch*(divCount - 1)  + (pitch - borderOffset);
  }
}
