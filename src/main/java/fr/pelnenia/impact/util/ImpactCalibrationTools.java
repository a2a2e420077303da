package fr.pelnenia.impact.util;

import fr.pelnenia.impact.uimodel.BeamBalancing;
import fr.pelnenia.impact.uimodel.Rafale;

import java.util.List;

/**
 * What the software works out from the amplitude calibration of a salvo.
 */
public final class ImpactCalibrationTools {

	private ImpactCalibrationTools() {
	}

	/**
	 * @return true when the salvo has an amplitude calibration and it is on
	 */
	public static boolean hasCalibrationAmplitudeOn(final Rafale rafale) {
		return rafale.getCalibAmplitude() != null && rafale.getCalibAmplitude().isOn();
	}

	/**
	 * The beam balancing holds one gain per shot of a skew plane; each skew plane repeats them.
	 *
	 * @param calibrationOn whether the amplitude calibration is on; when off, no gain applies
	 * @param shotCount the number of shots of the salvo, all skew planes included
	 * @param skewCount the number of skew planes
	 * @return the gain (dB) of each shot of the salvo
	 */
	public static double[] getBeamBalancingGains(final BeamBalancing beamBalancing, final boolean calibrationOn,
			final int shotCount, final int skewCount) {
		final double[] gains = new double[shotCount];
		if (calibrationOn) {
			final List<Double> planeGains = beamBalancing.getGains();
			final int shotsPerPlane = shotCount / skewCount;
			for (int i = 0; i < shotCount; i++) {
				gains[i] = planeGains.get(i % shotsPerPlane);
			}
		}
		return gains;
	}
}
