/*
 * Maps EnumTypeOnde to EWaveType, with ONDE_L to LW and ONDE_T to SW. Any other constant throws
 * UnsupportedOperationException, and null throws NullPointerException.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.uimodel.EnumTypeOnde;
import fr.m2m.capture.review.transducer.EWaveType;

public final class SweepUtils {
	private SweepUtils() {
	}

	public static EWaveType getWaveType(final EnumTypeOnde onde) {
		switch(onde) {
		case ONDE_L:
			return EWaveType.LW;
		case ONDE_T:
			return EWaveType.SW;
		default:
			throw new UnsupportedOperationException();
		}
	}
}
