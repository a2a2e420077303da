package fr.m2m.capture.review.specimen;

/**
 * The shapes of a heat affected zone.
 */
public enum EHazType
{
	/** A straight zone. */
	STRAIGHT,
	/** A zone along the chamfer. */
	CHAMFER
}
