package fr.m2m.capture.review.specimen;

/**
 * The types of specimen geometry.
 */
public enum EGeometryType
{
	/** A plane, see {@link IPlane}. */
	PLANE,
	/** A cylinder, see {@link ICylinder}. */
	CYLINDER,
	/** An assembly of two geometries, see {@link IAssembly}. */
	ASSEMBLY,
	/** An extruded profile, see {@link IExtrusion}. */
	EXTRUSION
}
