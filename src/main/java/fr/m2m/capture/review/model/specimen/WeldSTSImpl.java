/*
 * Common base for butt-type welds that pairs a weld model with a typed chamfer and the piece
 * geometry. Subclasses supply the top and bottom chamfer shapes through the two abstract create
 * methods, which the final getters call lazily and cache. Symmetry comes from the chamfer's model
 * class and orientation from the geometry. The haz and the review geometry are also built once on
 * first request.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.AsymmetricChamfer;
import fr.pelnenia.impact.uimodel.Chamfer;
import fr.pelnenia.impact.uimodel.CylindreExterne;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.SymmetricChamfer;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.ObjectFactory;
import fr.m2m.capture.review.specimen.EWeldOrientation;
import fr.m2m.capture.review.specimen.EWeldSymmetry;
import fr.m2m.capture.review.specimen.IBasicWeld;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.specimen.IHaz;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public abstract class WeldSTSImpl<T extends Chamfer> implements IBasicWeld
{
	private final WeldSTS weldSTS;
	public final T chamfer;
	private final Geometrie geometrie;

	private IGeometry geometry;
	private IWeldChamfer topChamfer;
	private IWeldChamfer bottomChamfer;
	private IHaz haz;


	public WeldSTSImpl(WeldSTS weldSTS, T chamfer, Geometrie geometrie)
	{
		this.weldSTS = weldSTS;
		this.chamfer = chamfer;
		this.geometrie = geometrie;
	}

	@Override
	public final EWeldOrientation getOrientation()
	{
		// Geometries other than an external cylinder default to ALONG; only an external cylinder
		// reads its own orientation, and an unmapped value throws.
		EWeldOrientation weldOrientation = EWeldOrientation.ALONG;

		if (geometrie instanceof CylindreExterne)
		{
			final CylindreExterne cylindre = (CylindreExterne) geometrie;

			switch (cylindre.getOrientation())
			{
				case ALONG:
					weldOrientation = EWeldOrientation.ALONG;
					break;
				case ACROSS:
					weldOrientation = EWeldOrientation.ACROSS;
					break;
				default:
					throw new UnsupportedOperationException();
			}
		}

		return weldOrientation;
	}

	@Override
	public final EWeldSymmetry getSymmetry()
	{
		return isSymmetric() ? EWeldSymmetry.SYMMETRIC : EWeldSymmetry.ONE_SIDED;
	}

	@Override
	public final IWeldChamfer getTopChamfer()
	{
		// A create method that returns null is called again on every later access, because null
		// also marks the cache as empty.
		if (topChamfer == null)
		{
			topChamfer = createTopChamfer();
		}

		return topChamfer;
	}

	@Override
	public final IWeldChamfer getBottomChamfer()
	{
		if (bottomChamfer == null)
		{
			bottomChamfer = createBottomChamfer();
		}

		return bottomChamfer;
	}

	@Override
	public IHaz getHaz()
	{
		// When the model has no haz, null is returned and the model is asked again on the next
		// call.
		if (haz == null && weldSTS.getHaz() != null)
		{
			haz = new HazImpl(weldSTS.getHaz());
		}
		return haz;
	}

	public IGeometry getGeometry()
	{
		if (geometry == null)
		{
			geometry = ObjectFactory.createGeometry(geometrie);
		}

		return geometry;
	}

	abstract public IWeldChamfer createTopChamfer();

	abstract public IWeldChamfer createBottomChamfer();

	public final boolean isSymmetric()
	{
		boolean isSymmetric;

		// Symmetry depends only on the chamfer's model type, and a chamfer that is neither
		// symmetric nor asymmetric throws. Subclasses call this while building chamfers, so such a
		// chamfer also makes chamfer creation fail.
		if (chamfer instanceof SymmetricChamfer)
		{
			isSymmetric = true;
		}
		else if (chamfer instanceof AsymmetricChamfer)
		{
			isSymmetric = false;
		}
		else
		{
			throw new UnsupportedOperationException();
		}

		return isSymmetric;
	}

}
