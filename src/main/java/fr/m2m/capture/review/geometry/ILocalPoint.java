package fr.m2m.capture.review.geometry;

/**
 * A point in a local coordinate system (a scan, a probe, a TFM area), in mm.
 */
public interface ILocalPoint {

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

	/**
	 * Get this point moved by a vector.
	 *
	 * @param vector the vector.
	 * @return the moved point.
	 */
	ILocalPoint add(IVector vector);
}
