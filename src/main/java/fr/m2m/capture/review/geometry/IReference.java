package fr.m2m.capture.review.geometry;

/**
 * A local coordinate system: its origin and its axes in the global coordinate system.
 */
public interface IReference {

	/**
	 * @return the origin, in global coordinates.
	 */
	IGlobalPoint getOrigin();

	/**
	 * @return the unit vector of the local X axis, in global coordinates.
	 */
	IVector getLocalXVector();

	/**
	 * @return the unit vector of the local Y axis, in global coordinates.
	 */
	IVector getLocalYVector();

	/**
	 * @return the unit vector of the local Z axis, in global coordinates.
	 */
	IVector getLocalZVector();

	/**
	 * Convert a global point to this coordinate system.
	 *
	 * @param point the point in global coordinates.
	 * @return the point in local coordinates.
	 */
	ILocalPoint convertToLocal(IGlobalPoint point);

	/**
	 * Convert a local point of this coordinate system to global coordinates.
	 *
	 * @param point the point in local coordinates.
	 * @return the point in global coordinates.
	 */
	IGlobalPoint convertToGlobal(ILocalPoint point);
}
