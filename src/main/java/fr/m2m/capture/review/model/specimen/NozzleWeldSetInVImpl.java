/*
 * Set-in V nozzle weld welded to the assembly's main geometry. getNozzleWeld narrows the return
 * type, relying on the constructor having received a NozzleWeldSetInV.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.NozzleWeldSetInV;
import fr.m2m.capture.review.specimen.IAssembly;

public class NozzleWeldSetInVImpl extends NozzleWeldVImpl
{

	public NozzleWeldSetInVImpl(NozzleWeldSetInV nozzleWeld, final Nozzle nozzle, IAssembly assembly)
	{
		super(nozzleWeld, nozzle, assembly.getMainGeometry().asCylinder());
	}

	@Override
	public NozzleWeldSetInV getNozzleWeld()
	{
		return (NozzleWeldSetInV) super.getNozzleWeld();
	}


}
