package fr.m2m.capture.review.geometry;

/**
 * A vector, in mm.
 */
public interface IVector {

	/**
	 * @return the X component.
	 */
	double getX();

	/**
	 * @return the Y component.
	 */
	double getY();

	/**
	 * @return the Z component.
	 */
	double getZ();

	/**
	 * Get this vector multiplied by a factor.
	 *
	 * @param factor the factor.
	 * @return the multiplied vector.
	 */
	IVector mult(double factor);
}
