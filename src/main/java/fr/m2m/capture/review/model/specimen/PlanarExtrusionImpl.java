/*
 * Extrusion geometry for a Cao2D5Plane model; it adds nothing to ExtrudedGeometryImpl, which
 * supplies the thickness.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Cao2D5Plane;

public class PlanarExtrusionImpl extends ExtrudedGeometryImpl
{

	public PlanarExtrusionImpl(Cao2D5Plane cao2D5Plane)
	{
		super(cao2D5Plane);
	}

}
