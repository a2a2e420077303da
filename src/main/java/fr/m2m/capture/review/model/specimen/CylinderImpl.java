/*
 * Adapts a CylindreExterne model to ICylinder, reading the thickness and external radius from it
 * on each call rather than copying them.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.CylindreExterne;
import fr.m2m.capture.review.specimen.ICylinder;

public class CylinderImpl implements ICylinder
{
	private final CylindreExterne cylindre;

	public CylinderImpl(CylindreExterne cylindre)
	{
		this.cylindre = cylindre;
	}

	@Override
	public double getThickness()
	{
		return cylindre.getEpaisseur();
	}

	@Override
	public double getExternalRadius()
	{
		return cylindre.getRayonExterne();
	}

}
