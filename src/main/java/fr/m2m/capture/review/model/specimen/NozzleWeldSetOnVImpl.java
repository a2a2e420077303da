/*
 * Set-on V nozzle weld that, unlike the set-in kinds, is welded to the assembly's secondary
 * geometry. It narrows getNozzleWeld to the set-on type and reads the variable-angle flag from
 * that model instead of the base's fixed false.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.NozzleWeldSetOnV;
import fr.m2m.capture.review.specimen.IAssembly;

public class NozzleWeldSetOnVImpl extends NozzleWeldVImpl
{

	public NozzleWeldSetOnVImpl(NozzleWeldSetOnV nozzleWeld, final Nozzle nozzle, IAssembly assembly)
	{
		super(nozzleWeld, nozzle, assembly.getSecondaryGeometry().asCylinder());
	}

	@Override
	public NozzleWeldSetOnV getNozzleWeld()
	{
		return (NozzleWeldSetOnV) super.getNozzleWeld();
	}

	@Override
	public boolean isVariableAngle()
	{
		return getNozzleWeld().isVariableAngle();
	}

}
