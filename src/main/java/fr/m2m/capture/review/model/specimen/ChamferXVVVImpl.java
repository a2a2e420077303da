/*
 * Maps an X-shaped weld preparation onto the chamfer interface. The top side is a pair of stacked
 * V chamfers and the bottom side is a single V. All three are sized from the plate thickness and
 * the chamfer's H, H2 and S values, and the base class builds them on first request.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferXVVV;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.model.specimen.dto.WeldPairChamferDTO;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferXVVVImpl extends WeldSTSImpl<ChamferXVVV>
{

	public ChamferXVVVImpl(WeldSTS weldSTS, ChamferXVVV chamfer, Geometrie geometrie)
	{
		super(weldSTS, chamfer, geometrie);
	}

	public double getGap()
	{
		return chamfer.getSpacing();
	}

	@Override
	public IWeldChamfer createTopChamfer()
	{
		final double topLength = getGeometry().getThickness() - chamfer.getH();
		final WeldVChamferDTO topVChamfer = new WeldVChamferDTO(topLength, chamfer.getAngle1(), isSymmetric());

		// Example: thickness 20, H 12, H2 5 and S 2 give a top length of 8, a middle length of 12
		// - 5 - 1 = 6 and a bottom length of 5 - 1 = 4. Half of S is taken from the middle part
		// and half from the bottom, so 8 + 6 + 4 + 2 fills the thickness.
		final double middleLength = chamfer.getH() - chamfer.getH2() - chamfer.getS() / 2;
		final WeldVChamferDTO middleVChamfer = new WeldVChamferDTO(middleLength, chamfer.getAngle2(), isSymmetric());

		return new WeldPairChamferDTO<>(middleVChamfer, topVChamfer);
	}

	@Override
	public IWeldChamfer createBottomChamfer()
	{
		final double length = chamfer.getH2() - chamfer.getS() / 2;
		return new WeldVChamferDTO(length, chamfer.getAngle3(), isSymmetric());
	}

}
