package fr.m2m.capture.review.specimen;

/**
 * A cylinder geometry.
 */
public interface ICylinder extends IGeometry
{

	/**
	 * Get the external radius of the cylinder.
	 *
	 * @return the external radius.
	 */
	double getExternalRadius();

	@Override
	default EGeometryType type()
	{
		return EGeometryType.CYLINDER;
	}

	@Override
	default ICylinder asCylinder()
	{
		return this;
	}
}
