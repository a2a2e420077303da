/*
 * Base IExtrusion that reads its thickness from the wrapped Cao2D5 model on each call; the planar
 * and circular extrusions reuse it unchanged.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Cao2D5;
import fr.m2m.capture.review.specimen.IExtrusion;

public class ExtrudedGeometryImpl implements IExtrusion
{
	private final Cao2D5 cao2D5;

	public ExtrudedGeometryImpl(Cao2D5 cao2D5)
	{
		this.cao2D5 = cao2D5;
	}

	@Override
	public double getThickness()
	{
		return cao2D5.getEpaisseur();
	}

}
