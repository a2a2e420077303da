package fr.m2m.capture.review.transducer;

import fr.m2m.capture.review.ELang;

import java.util.List;

/**
 * A transducer: its probes and its wedge.
 */
public interface ITransducer {

    /**
     * Get the name of the transducer, in English.
     *
     * @return the name of the transducer.
     */
    String getName();

    /**
     * Get the name of the transducer.
     *
     * @param lang the language of the name.
     * @return the name of the transducer in the given language.
     */
    String getName(ELang lang);

    /**
     * Get the central frequency of the transducer.
     *
     * @return the frequency.
     */
    double getFrequency();

    /**
     * Get the point of the transducer its position refers to.
     *
     * @return the reference point.
     */
    ETransducerReference getReference();

    /**
     * Get the wedge of the transducer.
     *
     * @return the wedge, or <code>null</code> if there is none.
     */
    IWedge getWedge();

    /**
     * Get the probes of the transducer: one, or two for a dual (TRL) transducer, emitter first.
     *
     * @return the probes.
     */
    List<IProbe> getProbes();
}
