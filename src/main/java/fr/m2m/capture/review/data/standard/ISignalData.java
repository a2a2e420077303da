package fr.m2m.capture.review.data.standard;

import java.util.List;

/**
 * A recorded signal (A-scan): its samples between a start time and an end time.
 */
public interface ISignalData {

	/**
	 * Get the start time of the signal.
	 *
	 * @return the start time.
	 */
	float getStartTime();

	/**
	 * Get the end time of the signal.
	 *
	 * @return the end time.
	 */
	float getEndTime();

	/**
	 * Get the samples of the signal.
	 *
	 * @return the samples, in time order.
	 */
	List<ISampleData> getSamples();

	/**
	 * Get the amplitude at a time, interpolated between the two nearest samples.
	 *
	 * @param time the time.
	 * @return the amplitude.
	 */
	float getValue(float time);

	/**
	 * Get the part of the signal between two times.
	 *
	 * @param startTime the start time.
	 * @param endTime the end time.
	 * @return the samples of the signal between the two times.
	 */
	ISignalData limit(float startTime, float endTime);
}
