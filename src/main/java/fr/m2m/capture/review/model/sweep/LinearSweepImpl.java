/*
 * Adapts a BalayageElectronique to the linear sweep interface. Angle, step, element count and wave
 * type are read straight from it, and its element numbers are converted to zero-based indices. The
 * construction arguments go on to ASweepImpl.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.uimodel.BalayageElectronique;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.sweep.ILinearSweep;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public class LinearSweepImpl extends ASweepImpl implements ILinearSweep {
	private final BalayageElectronique emissionSweep;

	public LinearSweepImpl(final BalayageElectronique emissionSweep, final ISalvo parentSalvo, final IScan parentScan, final List<ITransducer> arrayTransducers, final int emissionChannelOffset, final int receptionChannelOffset) {
		super(emissionSweep, parentSalvo, parentScan, arrayTransducers, emissionChannelOffset, receptionChannelOffset);
		this.emissionSweep = emissionSweep;
	}

	@Override
	public double getAngle() {
		return emissionSweep.getAngle();
	}

	@Override
	public int getApertureFirstElement() {
		// Subtracts one, so a getPremierElement() of 1 gives index 0; getApertureLastElement
		// applies the same shift to getDernierElement().
		return emissionSweep.getPremierElement() - 1;
	}

	@Override
	public int getApertureLastElement() {
		return emissionSweep.getDernierElement() - 1;
	}

	@Override
	public int getApertureElementCount() {
		return emissionSweep.getOuverture();
	}

	@Override
	public double getApertureStep() {
		return emissionSweep.getPas();
	}

	@Override
	public EWaveType getWaveType() {
		// Any wave type other than ONDE_L or ONDE_T throws UnsupportedOperationException through
		// SweepUtils.
		return SweepUtils.getWaveType(emissionSweep.getTypeOnde());
	}

}
