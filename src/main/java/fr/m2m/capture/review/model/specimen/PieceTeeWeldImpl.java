package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Parallelepipede;
import fr.pelnenia.impact.uimodel.PieceTeeWeld;
import fr.m2m.capture.review.ObjectFactory;
import fr.m2m.capture.review.specimen.IAssembly;
import fr.m2m.capture.review.specimen.IGeometry;

public class PieceTeeWeldImpl implements IAssembly
{
	private final PieceTeeWeld pieceTeeWeld;

	private IGeometry mainGeometry;
	private IGeometry secondaryGeometry;

	public PieceTeeWeldImpl(PieceTeeWeld pieceTeeWeld)
	{
		this.pieceTeeWeld = pieceTeeWeld;
	}

	/**
	 * Get the thickness of the tee.
	 *
	 * @return Thickness of the main plate.
	 */
	@Override
	public double getThickness()
	{
		return getMainGeometry().getThickness();
	}

	/**
	 * Get the main plate of the tee (faces P1A and P1B).
	 *
	 * @return Plate of length l1 and thickness e1.
	 */
	@Override
	public IGeometry getMainGeometry()
	{
		if (mainGeometry == null)
		{
			mainGeometry = createPlate(pieceTeeWeld.getL1(), pieceTeeWeld.getE1());
		}
		return mainGeometry;
	}

	/**
	 * Get the plate welded on the main plate (faces P2A and P2B).
	 *
	 * @return Plate of length l3 and thickness e2.
	 */
	@Override
	public IGeometry getSecondaryGeometry()
	{
		if (secondaryGeometry == null)
		{
			secondaryGeometry = createPlate(pieceTeeWeld.getL3(), pieceTeeWeld.getE2());
		}
		return secondaryGeometry;
	}

	private IGeometry createPlate(double length, double thickness)
	{
		final Parallelepipede plate = new Parallelepipede();
		plate.setLongueur(length);
		plate.setEpaisseur(thickness);
		return ObjectFactory.createPlane(plate);
	}

}
