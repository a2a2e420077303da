package fr.m2m.capture.review.specimen;

/**
 * The orientations of a weld on a cylinder.
 */
public enum EWeldOrientation
{
	/** Along the axis of the cylinder. */
	ALONG,
	/** Across the axis of the cylinder. */
	ACROSS
}
