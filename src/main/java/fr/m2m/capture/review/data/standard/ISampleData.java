package fr.m2m.capture.review.data.standard;

/**
 * One sample of a signal, or one peak.
 */
public interface ISampleData {

	/**
	 * Get the amplitude.
	 *
	 * @return the amplitude.
	 */
	float getValue();

	/**
	 * Get the time.
	 *
	 * @return the time.
	 */
	float getTime();
}
