/*
 * Nozzle weld with a Y-shaped preparation read from the weld model. The radii are zero, and only
 * an outer V chamfer exists, sized from the welded cylinder's thickness.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferY;
import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.NozzleWeldV;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.ICylinder;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public abstract class NozzleWeldVImpl extends NozzleWeldImpl
{

	public NozzleWeldVImpl(NozzleWeldV nozzleWeld, final Nozzle nozzle, ICylinder weldedCylinder)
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
	public NozzleWeldV getNozzleWeld()
	{
		return (NozzleWeldV) nozzleWeld;
	}

	@Override
	public ChamferY getChamfer()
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
		final ChamferY chamfer = getChamfer();

		// Example: thickness 25 and S 3 give a V depth of 22, and the chamfer is never marked
		// symmetric.
		final double vLength = weldedCylinder.getThickness() - chamfer.getS();
		return new WeldVChamferDTO(vLength, chamfer.getAngle(), false);
	}

	@Override
	public IWeldChamfer createInnerChamfer()
	{
		// Returning null leaves the base getter's cache empty, so this is re-invoked on each call.
		return null;
	}

}
