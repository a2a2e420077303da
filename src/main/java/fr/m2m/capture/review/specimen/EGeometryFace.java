package fr.m2m.capture.review.specimen;

/**
 * The faces of a specimen geometry.
 */
public enum EGeometryFace
{
	TOP,
	BOTTOM
}
