package fr.m2m.capture.review.data.scan;

/**
 * The position recorded in one frame of an encoded scan.
 */
public interface IEncodedPositionData {

	/**
	 * Get the position on the main (scan) axis.
	 *
	 * @return the main axis position.
	 */
	double getMainAxisCoord();

	/**
	 * Get the position on the second (index) axis.
	 *
	 * @return the second axis position.
	 */
	double getSecondAxisCoord();

	/**
	 * Get the skew of the probe.
	 *
	 * @return the skew.
	 */
	double getSkew();
}
