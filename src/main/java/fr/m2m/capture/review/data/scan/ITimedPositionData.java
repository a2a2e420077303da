package fr.m2m.capture.review.data.scan;

/**
 * The time recorded in one frame.
 */
public interface ITimedPositionData {

	/**
	 * Get the time of the frame.
	 *
	 * @return the time.
	 */
	double getTime();
}
