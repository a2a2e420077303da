package fr.m2m.capture.review.data.tfm;

/**
 * One point of a recorded ATFM profile.
 */
public interface IDepthData {

	/**
	 * Get the depth of the profile at this point.
	 *
	 * @return the depth.
	 */
	float getDepth();

	/**
	 * Get the horizontal coordinate of the point.
	 *
	 * @return the horizontal coordinate.
	 */
	float getHorizontalCoord();
}
