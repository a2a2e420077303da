/*
 * Custom sweep over imported laws that exposes only the wave type, translated from the model by
 * SweepUtils. The base class builds the shots, Ns times Nt of them, each with a NaN angle.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.uimodel.BalayageImportCivaLaws;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.sweep.ICustomSweep;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public class CustomSweepImpl extends ASweepImpl implements ICustomSweep {
    /**
     * Kept as its concrete type so the wave type can be read without a cast.
     */
    private final BalayageImportCivaLaws balayageCiva;

    public CustomSweepImpl(BalayageImportCivaLaws civaSweep, ISalvo salvo, IScan scan, List<ITransducer> transducers, int emissionChannelOffset, int receptionChannelOffset) {
        super(civaSweep, salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
        this.balayageCiva = civaSweep;
    }

    @Override
    public EWaveType getWaveType() {
        return SweepUtils.getWaveType(balayageCiva.getTypeOnde());
    }
}
