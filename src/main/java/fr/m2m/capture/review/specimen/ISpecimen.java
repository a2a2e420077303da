package fr.m2m.capture.review.specimen;

/**
 * The inspected specimen: its geometry, weld and material.
 */
public interface ISpecimen
{

	/**
	 * Get the name of the specimen.
	 *
	 * @return the name of the specimen.
	 */
	String getName();

	/**
	 * Get the geometry of the specimen.
	 *
	 * @return the geometry.
	 */
	IGeometry getGeometry();

	/**
	 * Get the weld of the specimen.
	 *
	 * @return the weld, or <code>null</code> if there is none.
	 */
	IWeld getWeld();

	/**
	 * Get the material of the specimen.
	 *
	 * @return the material.
	 */
	IMaterial getMaterial();
}
