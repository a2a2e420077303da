/*
 * Exposes the two sides of a tee weld. Each side's chamfer is a non-symmetric V built from the
 * model's Hc depth and A angle, and each side's bead is built by ObjectFactory from that side's
 * back strip. All four values are built on first request and cached, and a side without a chamfer
 * or back strip yields null.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.BackStrip;
import fr.pelnenia.impact.uimodel.TeeWeld;
import fr.pelnenia.impact.uimodel.TeeWeldChamfer;
import fr.m2m.capture.review.ObjectFactory;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.ITeeWeld;
import fr.m2m.capture.review.specimen.IWeldBead;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class TeeWeldImpl implements ITeeWeld
{
	private final TeeWeld teeWeld;

	private IWeldChamfer leftChamfer;
	private IWeldChamfer rightChamfer;
	private IWeldBead leftWeldBead;
	private IWeldBead rightWeldBead;


	public TeeWeldImpl(TeeWeld teeWeld)
	{
		this.teeWeld = teeWeld;
	}

	@Override
	public IWeldChamfer getLeftChamfer()
	{
		if (leftChamfer == null)
		{
			// Chamfer 1 is treated as the left side and chamfer 2 as the right side.
			final TeeWeldChamfer teeWeldChamfer = teeWeld.getTeeWeldChamfer1();

			// When there is no chamfer, the field stays null and the model is queried again on the
			// next call.
			if (teeWeldChamfer != null)
			{
				leftChamfer = new WeldVChamferDTO(teeWeldChamfer.getHc(), teeWeldChamfer.getA(), false);
			}
		}

		return leftChamfer;
	}

	@Override
	public IWeldChamfer getRightChamfer()
	{
		if (rightChamfer == null)
		{
			final TeeWeldChamfer teeWeldChamfer = teeWeld.getTeeWeldChamfer2();

			if (teeWeldChamfer != null)
			{
				rightChamfer = new WeldVChamferDTO(teeWeldChamfer.getHc(), teeWeldChamfer.getA(), false);
			}
		}

		return rightChamfer;
	}

	@Override
	public IWeldBead getLeftBead()
	{
		if (leftWeldBead == null)
		{
			// Back strip 1 feeds the left bead and back strip 2 feeds the right bead; a missing
			// strip leaves the bead null and is rechecked on each call.
			final BackStrip backStrip = teeWeld.getBackStrip1();

			if (backStrip != null)
			{
				leftWeldBead = ObjectFactory.createWeldBead(backStrip);
			}
		}

		return leftWeldBead;
	}

	@Override
	public IWeldBead getRightBead()
	{
		if (rightWeldBead == null)
		{
			final BackStrip backStrip = teeWeld.getBackStrip2();

			if (backStrip != null)
			{
				rightWeldBead = ObjectFactory.createWeldBead(backStrip);
			}
		}

		return rightWeldBead;
	}

}
