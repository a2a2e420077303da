/*
 * Adapts a Parallelepipede model to IPlane, reading the thickness from the wrapped model on each
 * call.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Parallelepipede;
import fr.m2m.capture.review.specimen.IPlane;

public class PlaneImpl implements IPlane
{
	private final Parallelepipede parallelepipede;

	public PlaneImpl(Parallelepipede parallelepipede)
	{
		this.parallelepipede = parallelepipede;
	}

	@Override
	public double getThickness()
	{
		return parallelepipede.getEpaisseur();
	}

}
