/*
 * Base nozzle weld view that serves either a fillet, through the radius getters, or a nozzle weld
 * model with its welded cylinder, through the chamfer, bead and cylinder getters. Chamfers are
 * built lazily through the overridable create hooks, which return null here, so subclasses supply
 * the real shapes. The bead is built once from the weld model and the nozzle, and only when a weld
 * model exists.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.AsymmetricChamfer;
import fr.pelnenia.impact.uimodel.Fillet;
import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.NozzleWeld;
import fr.m2m.capture.review.specimen.ICylinder;
import fr.m2m.capture.review.specimen.INozzleWeld;
import fr.m2m.capture.review.specimen.IWeldBead;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class NozzleWeldImpl implements INozzleWeld
{

	private final Fillet fillet;
	private final Nozzle nozzle;
	private IWeldChamfer innerChamfer;
	private IWeldChamfer outterChamfer;
	private IWeldBead bead;

	public final NozzleWeld nozzleWeld;
	public final ICylinder weldedCylinder;

	/**
	 * Used for nozzle weld models; fillet stays null, so the radius getters work only where a
	 * subclass overrides them.
	 */
	public NozzleWeldImpl(NozzleWeld nozzleWeld, final Nozzle nozzle, ICylinder weldedCylinder)
	{
		fillet = null;
		this.nozzleWeld = nozzleWeld;
		this.nozzle = nozzle;
		this.weldedCylinder = weldedCylinder;
	}

	/**
	 * Used for a bare fillet; the weld model, nozzle and cylinder stay null, so getBead and
	 * getWeldedCylinder return null.
	 */
	public NozzleWeldImpl(Fillet fillet)
	{
		this.fillet = fillet;
		nozzleWeld = null;
		nozzle = null;
		weldedCylinder = null;
	}

	/**
	 * Get the internal radius of the fillet.
	 *
	 * @return Fillet internal radius.
	 */
	@Override
	public double getInnerRadius()
	{
		return fillet.getInnerRadius();
	}

	/**
	 * Get the external radius of the fillet.
	 *
	 * @return Fillet external radius.
	 */
	@Override
	public double getOutterRadius()
	{
		return fillet.getOuterRadius();
	}

	@Override
	public final IWeldChamfer getInnerChamfer()
	{
		// Null also means the value is not cached yet, so a hook that returns null is called again
		// on every access.
		if (innerChamfer == null)
		{
			innerChamfer = createInnerChamfer();
		}
		return innerChamfer;
	}

	@Override
	public final IWeldChamfer getOutterChamfer()
	{
		if (outterChamfer == null)
		{
			outterChamfer = createOutterChamfer();
		}
		return outterChamfer;
	}

	public IWeldChamfer createInnerChamfer()
	{
		return null;
	}

	public IWeldChamfer createOutterChamfer()
	{
		return null;
	}

	@Override
	public NozzleWeld getNozzleWeld()
	{
		return nozzleWeld;
	}

	@Override
	public AsymmetricChamfer getChamfer()
	{
		return null;
	}

	@Override
	public IWeldBead getBead()
	{
		if (bead == null && nozzleWeld != null)
		{
			bead = new NozzleWeldBeadImpl(nozzleWeld, nozzle);
		}
		return bead;
	}

	@Override
	public ICylinder getWeldedCylinder()
	{
		return weldedCylinder;
	}

	@Override
	public boolean isVariableAngle()
	{
		return false;
	}

}
