/*
 * Wraps a parametric piece and exposes its geometry, weld and material as review-model objects.
 * Each is built through ObjectFactory on first request and cached afterwards.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.Weld;
import fr.m2m.capture.review.ObjectFactory;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.specimen.IMaterial;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.specimen.IWeld;

public class SpecimenImpl implements ISpecimen
{

	public final PieceParametrique pieceParametrique;

	private IGeometry geometry;
	private IWeld weld;
	private IMaterial material;

	public SpecimenImpl(PieceParametrique pieceParametrique)
	{
		this.pieceParametrique = pieceParametrique;
	}

	@Override
	public IGeometry getGeometry()
	{
		if (geometry == null)
		{
			geometry = ObjectFactory.createGeometry(pieceParametrique.getGeometrie());
		}
		return geometry;
	}

	@Override
	public IWeld getWeld()
	{
		if (weld == null)
		{
			final Weld weldModel = pieceParametrique.getWeld();
			final Geometrie geometryModel = pieceParametrique.getGeometrie();

			// A weld is created when the model has one, or when the geometry is a nozzle, in which
			// case the weld model may be null. Otherwise null is returned, and since nothing is
			// cached, this check repeats on every call.
			if (weldModel != null || geometryModel instanceof Nozzle)
			{
				// getGeometry is passed so the weld shares the geometry instance cached for this
				// specimen.
				weld = ObjectFactory.createWeld(weldModel, geometryModel, getGeometry());
			}
		}
		return weld;
	}

	@Override
	public IMaterial getMaterial()
	{
		if (material == null)
		{
			material = ObjectFactory.createMaterial(pieceParametrique.getMateriau());
		}
		return material;
	}

	public String getName()
	{
		return pieceParametrique.getIdNom();
	}
}
