/*
 * Extrusion geometry for a Cao2D5Cyl model; its thickness comes unchanged from
 * ExtrudedGeometryImpl.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Cao2D5Cyl;

public class CircularExtrusionImpl extends ExtrudedGeometryImpl
{

	public CircularExtrusionImpl(Cao2D5Cyl cao2D5Cyl)
	{
		super(cao2D5Cyl);
	}

}
