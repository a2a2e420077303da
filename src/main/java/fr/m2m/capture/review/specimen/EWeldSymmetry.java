package fr.m2m.capture.review.specimen;

/**
 * The symmetries of a weld.
 */
public enum EWeldSymmetry
{
	/** Both sides of the weld are chamfered. */
	SYMMETRIC,
	/** Only one side of the weld is chamfered. */
	ONE_SIDED
}
