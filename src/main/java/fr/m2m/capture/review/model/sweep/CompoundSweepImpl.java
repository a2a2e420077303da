/*
 * Compound sweep view that reads angles, aperture bounds, resolution and wave type from a
 * BalayageCompound while the base class builds the shots. Element numbers in the model are 1-based
 * and are returned 0-based. The reported angle step is the same ImpactTools step the base class
 * uses for shot angles, so the getters and the shots stay consistent.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.uimodel.BalayageCompound;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.sweep.ICompoundSweep;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public class CompoundSweepImpl extends ASweepImpl implements ICompoundSweep {
    private final BalayageCompound balayageCompound;

    public CompoundSweepImpl(BalayageCompound compoundSweep, ISalvo salvo, IScan scan, List<ITransducer> transducers, int emissionChannelOffset, int receptionChannelOffset) {
        super(compoundSweep, salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
        this.balayageCompound = compoundSweep;
    }

    @Override
    public double getInitialAngle() {
        return balayageCompound.getAngleDebut();
    }

    @Override
    public double getFinalAngle() {
        return balayageCompound.getAngleFin();
    }

    @Override
    public double getAngleStep() {
        return ImpactTools.computeAngleStep(balayageCompound);
    }

    @Override
    public int getApertureFirstElement() {
        // Converts the model's 1-based numbering, e.g. a first element of 1 becomes 0; the last
        // element is converted the same way.
        return balayageCompound.getPremierElement() - 1;
    }

    @Override
    public int getApertureLastElement() {
        return balayageCompound.getDernierElement() - 1;
    }

    @Override
    public int getApertureElementCount() {
        return balayageCompound.getOuverture();
    }

    @Override
    public double getApertureStep() {
        // FINE, STANDARD and COARSE resolutions give steps of 0.5, 1 and 2; any other resolution
        // value throws UnsupportedOperationException.
        switch (balayageCompound.getResolution()) {
            case FINE:
                return 0.5;
            case STANDARD:
                return 1.0;
            case COARSE:
                return 2.0;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public EWaveType getWaveType() {
        return SweepUtils.getWaveType(balayageCompound.getTypeOnde());
    }
}
