package fr.m2m.capture.review.specimen;

/**
 * The geometry of a specimen.
 */
public interface IGeometry
{

	/**
	 * Get the type of the geometry.
	 *
	 * @return the type of the geometry.
	 */
	EGeometryType type();

	/**
	 * Get the thickness of the geometry.
	 *
	 * @return the thickness.
	 */
	double getThickness();

	/**
	 * Get the {@link ICylinder} version of this object.
	 *
	 * @return this geometry if it is a cylinder, <code>null</code> otherwise.
	 */
	default ICylinder asCylinder()
	{
		return null;
	}

	/**
	 * Get the {@link IAssembly} version of this object.
	 *
	 * @return this geometry if it is an assembly, <code>null</code> otherwise.
	 */
	default IAssembly asAssembly()
	{
		return null;
	}
}
