/*
 * Sweep view of a total-focusing acquisition in which every element of the receiving probe forms
 * the aperture: first element 0, last element count minus 1, step 1, a fixed angle of 0 and
 * longitudinal waves. The base class builds the shots, one per receiver element.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.uimodel.ATFM;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.sweep.ILinearSweep;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public class ATFMSweepImpl extends ASweepImpl implements ILinearSweep {
    /**
     * Taken from the salvo once at construction; the aperture getters read its element dicing on
     * every call.
     */
    private final IProbe receiver;

    public ATFMSweepImpl(ATFM tfmSweep, ISalvo salvo, IScan scan, List<ITransducer> transducers, int emissionChannelOffset, int receptionChannelOffset) {
        super(tfmSweep, salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
        receiver = salvo.getReceiver();
    }

    @Override
    public EWaveType getWaveType() {
        return EWaveType.LW;
    }

    @Override
    public double getAngle() {
        return 0;
    }

    @Override
    public int getApertureFirstElement() {
        return 0;
    }

    @Override
    public int getApertureLastElement() {
        return receiver.getElementDicing().getElementCount() - 1;
    }

    @Override
    public int getApertureElementCount() {
        return receiver.getElementDicing().getElementCount();
    }

    @Override
    public double getApertureStep() {
        return 1;
    }
}
