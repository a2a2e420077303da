/*
 * Adapts a BalayageSectoriel to the sectorial sweep interface. Angle range, angle step and wave
 * type come straight from it, while the aperture bounds depend on whether its aperture is a
 * StandardAperture or a CustomAperture. Bounds are returned zero-based and inclusive.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.uimodel.BalayageSectoriel;
import fr.pelnenia.impact.uimodel.CustomAperture;
import fr.pelnenia.impact.uimodel.StandardAperture;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.sweep.ISectorialSweep;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public class SectorialSweepImpl extends ASweepImpl implements ISectorialSweep {
	private final BalayageSectoriel balayageSectoriel;

	public SectorialSweepImpl(final BalayageSectoriel balayageSectoriel, final ISalvo parentSalvo, final IScan parentScan, final List<ITransducer> arrayTransducers, final int emissionChannelOffset, final int receptionChannelOffset) {
		super(balayageSectoriel, parentSalvo, parentScan, arrayTransducers, emissionChannelOffset, receptionChannelOffset);
		this.balayageSectoriel = balayageSectoriel;
	}

	@Override
	public double getInitialAngle() {
		return balayageSectoriel.getAngleDebut();
	}

	@Override
	public double getFinalAngle() {
		return balayageSectoriel.getAngleFin();
	}

	@Override
	public double getAngleStep() {
		return balayageSectoriel.getPasAngulaire();
	}

	@Override
	public int getApertureFirstElement() {
		if(balayageSectoriel.getAperture() instanceof StandardAperture) {
			return ((StandardAperture) balayageSectoriel.getAperture()).getFirstElement() - 1;
		}
		// A custom aperture starts at the lower of the first emission entry and the first
		// reception entry, taking index 0 of each list as its smallest. An empty list throws
		// IndexOutOfBoundsException from get(0).
		if(balayageSectoriel.getAperture() instanceof CustomAperture) {
			return Math.min(
					(((CustomAperture) balayageSectoriel.getAperture()).getEmissionElements().get(0)).intValue(),
					(((CustomAperture) balayageSectoriel.getAperture()).getReceptionElements().get(0)).intValue()) - 1;
		}
		// Any other aperture type, or a null aperture, ends here.
		throw new UnsupportedOperationException();
	}

	@Override
	public int getApertureLastElement() {
		if(balayageSectoriel.getAperture() instanceof StandardAperture) {
			final StandardAperture aperture = (StandardAperture) balayageSectoriel.getAperture();
			// A first element of 5 with 16 elements gives a last index of 4 + 15 = 19.
			return  (aperture.getFirstElement() - 1) + (aperture.getElementCount() - 1);
		}
		if(balayageSectoriel.getAperture() instanceof CustomAperture) {
			final CustomAperture aperture = (CustomAperture) balayageSectoriel.getAperture();
			// Emission 3, 4, 5 and reception 2, 6 give a first index of min(3, 2) - 1 = 1 and a
			// last index of max(5, 6) - 1 = 5.
			return Math.max(
					(aperture.getEmissionElements().get(aperture.getEmissionElements().size()-1)).intValue(),
					(aperture.getReceptionElements().get(aperture.getReceptionElements().size()-1)).intValue()) - 1;
		}
		throw new UnsupportedOperationException();
	}

	@Override
	public EWaveType getWaveType() {
		return SweepUtils.getWaveType(balayageSectoriel.getTypeOnde());
	}

}
