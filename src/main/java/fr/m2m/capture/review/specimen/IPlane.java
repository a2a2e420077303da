/*
 * Fixes the geometry type of every implementing plane to PLANE.
 */
package fr.m2m.capture.review.specimen;

/**
 * A plane geometry.
 */
public interface IPlane extends IGeometry
{

	@Override
	default EGeometryType type()
	{
		return EGeometryType.PLANE;
	}
}
