package fr.m2m.capture.review.scan;

/**
 * The directions of a scan axis in the specimen.
 */
public enum EAxisDirection {
	/** Along the X axis of the specimen. */
	X,
	/** Along the Y axis of the specimen. */
	Y,
	/** Along the Z axis of the specimen. */
	Z,
	/** Around a cylindrical specimen, in degrees. */
	THETA,
	/** Along the radius of a cylindrical specimen. */
	RADIUS
}
