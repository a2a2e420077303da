package fr.m2m.capture.review.scan;

/**
 * A scan whose positions are times.
 */
public interface ITimedScan extends IScan {

	/**
	 * @return the duration of the acquisition.
	 */
	double getDuration();

	/**
	 * @return the time between two frames.
	 */
	double getStep();
}
