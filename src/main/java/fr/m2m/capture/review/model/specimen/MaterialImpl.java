/*
 * Adapts a Materiau model to IMaterial, choosing the stored wave speed by wave type.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Materiau;
import fr.m2m.capture.review.specimen.IMaterial;
import fr.m2m.capture.review.transducer.EWaveType;

public class MaterialImpl implements IMaterial
{
	private final Materiau materiau;

	public MaterialImpl(Materiau materiau)
	{
		this.materiau = materiau;
	}

	@Override
	public double getWaveSpeed(EWaveType waveType)
	{
		switch (waveType)
		{
			case LW:
				return materiau.getVitesseL();
			case SW:
				return materiau.getVitesseT();
			// Any wave type other than LW and SW has no speed here and throws
			// UnsupportedOperationException.
			default:
				throw new UnsupportedOperationException();
		}
	}

}
