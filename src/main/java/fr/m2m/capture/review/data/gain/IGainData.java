package fr.m2m.capture.review.data.gain;

/**
 * The gains recorded in one frame, in dB.
 */
public interface IGainData {

	/**
	 * Get the analog gain.
	 *
	 * @return the analog gain.
	 */
	float getAnalogicalGain();

	/**
	 * Get the digital gain.
	 *
	 * @return the digital gain.
	 */
	float getDigitalGain();

	/**
	 * Get the adjustment gain.
	 *
	 * @return the adjustment gain.
	 */
	float getAdjustmentGain();
}
