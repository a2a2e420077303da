package fr.m2m.capture.review.geometry;

/**
 * A point in the global (specimen) coordinate system, in mm.
 */
public interface IGlobalPoint {

	/**
	 * @return the X coordinate.
	 */
	double getX();

	/**
	 * @return the Y coordinate.
	 */
	double getY();

	/**
	 * @return the Z coordinate.
	 */
	double getZ();
}
