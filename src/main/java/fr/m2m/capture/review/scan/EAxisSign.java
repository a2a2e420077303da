package fr.m2m.capture.review.scan;

/**
 * The sign of a scan axis: whether it goes along or against its direction.
 */
public enum EAxisSign {
	/** Along the direction. */
	POSITIVE,
	/** Against the direction. */
	NEGATIVE
}
