package fr.m2m.capture.review.specimen;

/**
 * A geometry made by extruding a profile.
 */
public interface IExtrusion extends IGeometry
{

	@Override
	default EGeometryType type()
	{
		return EGeometryType.EXTRUSION;
	}
}
