/*
 * Presents a Nozzle model as a two-part assembly. Its main and secondary geometries are cylinders
 * that ObjectFactory builds on the first request; each is then cached.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Nozzle;
import fr.m2m.capture.review.ObjectFactory;
import fr.m2m.capture.review.specimen.IAssembly;
import fr.m2m.capture.review.specimen.IGeometry;

public class NozzleImpl implements IAssembly
{
	private final Nozzle nozzle;

	private IGeometry mainGeometry;
	private IGeometry secondaryGeometry;

	public NozzleImpl(Nozzle nozzle)
	{
		this.nozzle = nozzle;
	}

	/**
	 * Get the thickness of the nozzle.
	 *
	 * @return Thickness of the main cylinder.
	 */
	@Override
	public double getThickness()
	{
		// Delegates to the main cylinder, so the first call here also builds and caches that
		// cylinder.
		return getMainGeometry().getThickness();
	}

	@Override
	public IGeometry getMainGeometry()
	{
		if (mainGeometry == null)
		{
			mainGeometry = ObjectFactory.createCylinder(nozzle.getMainCylinder());
		}
		return mainGeometry;
	}

	@Override
	public IGeometry getSecondaryGeometry()
	{
		if (secondaryGeometry == null)
		{
			// Built from the second cylinder independently of the main one, so asking for one
			// never builds the other.
			secondaryGeometry = ObjectFactory.createCylinder(nozzle.getSecondCylinder());
		}
		return secondaryGeometry;
	}

}
