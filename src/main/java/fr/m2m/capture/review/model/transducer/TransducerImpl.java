/*
 * Adapts a transducer model to the transducer interface, with the specimen material passed through
 * to wedge creation. Name, frequency and reference are read directly from the model. The wedge and
 * the probe list are built on first request through ObjectFactory and then cached. The probe list
 * depends on the probe configuration. A TRL configuration splits into separate transmit and
 * receive probes that share the same layout and TRL wedge geometry. Simple, TOFD and pitch-catch
 * configurations yield one probe.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.uimodel.ConfigSondePitchCatch;
import fr.pelnenia.impact.uimodel.ConfigSondeSimple;
import fr.pelnenia.impact.uimodel.ConfigSondeTOFD;
import fr.pelnenia.impact.uimodel.ConfigSondeTRL;
import fr.pelnenia.impact.uimodel.ConfigurationSonde;
import fr.pelnenia.impact.uimodel.Decoupage;
import fr.pelnenia.impact.uimodel.Sabot;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.uimodel.WedgeTRL;
import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.ObjectFactory;
import fr.m2m.capture.review.specimen.IMaterial;
import fr.m2m.capture.review.transducer.ETransducerReference;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.capture.review.transducer.IWedge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Build a Transducer object, based on information from the "Sonde" and "Sabot" objects
 */
public class TransducerImpl implements ITransducer {

    private List<IProbe> sources;
    private final Transducer transducer;
    private IWedge wedge;
    private final IMaterial specimenMaterial;

    /**
     * 
     * @param transducer The transducer (Sonde) object itself.
     */
    public TransducerImpl(Transducer transducer, IMaterial specimenMaterial) {
        this.transducer = transducer;
        this.specimenMaterial = specimenMaterial;
    }

    /**
     * Both name methods return the same identifier, and the language argument is ignored.
     */
    @Override
    public String getName() {
        // TODO multilingual
        return transducer.getIdNom();

    }

    @Override
    public String getName(ELang lang) {
        // TODO multilingual
        return transducer.getIdNom();
    }

    @Override
    public double getFrequency() {
        return transducer.getSonde().getFreqCentrale();
    }

    @Override
    public ETransducerReference getReference() {
        ETransducerReference reference;
        // Maps the wedge reference point: front to FRONT, back to BACK, emergence to
        // BEAM_EXIT_POINT. Any other value throws UnsupportedOperationException.
        switch (transducer.getRepereTransducer().getRepereSabot()) {
        case AVANT:
            reference = ETransducerReference.FRONT;
            break;
        case ARRIERE:
            reference = ETransducerReference.BACK;
            break;
        case EMERGENCE:
            reference = ETransducerReference.BEAM_EXIT_POINT;
            break;
        default:
            throw new UnsupportedOperationException();
        }
        return reference;
    }

    @Override
    public IWedge getWedge() {
        // Stays null when there is no sabot. The lookup is then repeated on every call.
        if (wedge == null) {
            Sabot sabot = transducer.getSabot();
            if (sabot != null) {
                wedge = ObjectFactory.createWedge(sabot.getGeometrieSabot(), specimenMaterial);
            }
        }
        return wedge;
    }

    @Override
    public List<IProbe> getProbes() {
        if (sources == null) {
            final ArrayList<IProbe> list = new ArrayList<>();
            Decoupage decoupage = transducer.getSonde().getDecoupage();
            // The TRL geometry is only read when a sabot exists. Otherwise the probes get null and
            // report zero tilt, spin and offset.
            WedgeTRL wedgeTRL = transducer.getSabot() != null ? transducer.getSabot().getGeometrieSabot().getTrl() : null;
            ConfigurationSonde configurationSonde = transducer.getSonde().getConfigurationSonde();
            if (configurationSonde instanceof ConfigSondeSimple || configurationSonde instanceof ConfigSondeTOFD || configurationSonde instanceof ConfigSondePitchCatch) {
                list.add(ObjectFactory.createProbe(transducer, decoupage, wedgeTRL));
            } else if (configurationSonde instanceof ConfigSondeTRL) {
                // The order is fixed: the transmit-only probe comes first and the receive-only
                // probe second. Each is created with a single flag set, so the receiver's geometry
                // takes the opposite sign.
                list.add(ObjectFactory.createProbe(transducer, decoupage, wedgeTRL, true, false));
                list.add(ObjectFactory.createProbe(transducer, decoupage, wedgeTRL, false, true));
            } else {
                throw new UnsupportedOperationException();
            }
            // The cached list is read-only, so callers cannot add or remove probes.
            sources = Collections.unmodifiableList(list);
        }
        return sources;
    }

}
