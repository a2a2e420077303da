/*
 * Nozzle weld with a K-shaped preparation: the radii are zero, and the chamfer, the gap and both V
 * chamfers come from the weld model's ChamferK. The outer V spans H minus half of S; the inner V
 * spans the rest of the welded cylinder's thickness minus the other half.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferK;
import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.NozzleWeldK;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.ICylinder;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public abstract class NozzleWeldKImpl extends NozzleWeldImpl
{

	public NozzleWeldKImpl(NozzleWeldK nozzleWeld, final Nozzle nozzle, ICylinder weldedCylinder)
	{
		super(nozzleWeld, nozzle, weldedCylinder);
	}

	@Override
	public double getInnerRadius()
	{
		return 0;
	}

	@Override
	public double getOutterRadius()
	{
		return 0;
	}

	@Override
	public NozzleWeldK getNozzleWeld()
	{
		// The cast holds because the only constructor accepts a NozzleWeldK.
		return (NozzleWeldK) nozzleWeld;
	}

	@Override
	public ChamferK getChamfer()
	{
		return getNozzleWeld().getChamfer();
	}

	public double getGap()
	{
		return getChamfer().getSpacing();
	}

	@Override
	public IWeldChamfer createOutterChamfer()
	{
		final ChamferK chamfer = getChamfer();
		final double vLength = chamfer.getH() - chamfer.getS() / 2;

		return new WeldVChamferDTO(vLength, chamfer.getAngle1(), false);
	}

	@Override
	public IWeldChamfer createInnerChamfer()
	{
		final ChamferK chamfer = getChamfer();
		// Example: thickness 30, H 12 and S 2 give an outer V of 12 - 1 = 11 and an inner V of 30
		// - 12 - 1 = 17, so 11 + 17 + 2 fills the wall. weldedCylinder must be non-null here.
		final double vLength = weldedCylinder.getThickness() - chamfer.getH() - chamfer.getS() / 2;

		return new WeldVChamferDTO(vLength, chamfer.getAngle2(), false);
	}

}
