package fr.m2m.capture.review.transducer;

import java.util.Map;
import java.util.Set;

/**
 * The element balancing of a probe.
 */
public interface IElementBalancing {

    /**
     * Get the disabled elements.
     *
     * @return the disabled elements.
     */
    Set<Integer> getDisabledElements();

    /**
     * Get the defective elements.
     *
     * @return the defective elements.
     */
    Set<Integer> getDefectiveElements();

    /**
     * Get the balancing gain of each element.
     *
     * @return the gains by element, in dB.
     */
    Map<Integer, Double> getGainMap();
}
