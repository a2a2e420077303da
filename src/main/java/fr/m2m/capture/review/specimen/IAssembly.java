package fr.m2m.capture.review.specimen;

/**
 * An assembly of two geometries, such as a nozzle or a tee.
 */
public interface IAssembly extends IGeometry
{

	/**
	 * Get the main geometry of the assembly.
	 *
	 * @return the main geometry.
	 */
	IGeometry getMainGeometry();

	/**
	 * Get the secondary geometry of the assembly.
	 *
	 * @return the secondary geometry.
	 */
	IGeometry getSecondaryGeometry();

	@Override
	default EGeometryType type()
	{
		return EGeometryType.ASSEMBLY;
	}

	@Override
	default IAssembly asAssembly()
	{
		return this;
	}
}
