/*
 * Set-in K nozzle weld welded to the assembly's main geometry. getNozzleWeld narrows the return
 * type, relying on the constructor having received a NozzleWeldSetInK.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.NozzleWeldSetInK;
import fr.m2m.capture.review.specimen.IAssembly;

public class NozzleWeldSetInKImpl extends NozzleWeldKImpl
{

	public NozzleWeldSetInKImpl(NozzleWeldSetInK nozzleWeld, final Nozzle nozzle, IAssembly assembly)
	{
		super(nozzleWeld, nozzle, assembly.getMainGeometry().asCylinder());
	}

	@Override
	public NozzleWeldSetInK getNozzleWeld()
	{
		return (NozzleWeldSetInK) super.getNozzleWeld();
	}

}
