package fr.m2m.capture.review.scan;

/**
 * Where the origin of the scan is set on the specimen.
 */
public enum ESpecimenOrigin {
	/** On a border of the specimen. */
	Border,
	/** On the center of the specimen. */
	Center,
	/** On a corner of the specimen. */
	Corner,
	/** On a border of the specimen, axes reversed. */
	BorderReverse,
	/** On the center of the specimen, axes reversed. */
	CenterReverse,
	/** On a corner of the specimen, axes reversed. */
	CornerReverse
}
