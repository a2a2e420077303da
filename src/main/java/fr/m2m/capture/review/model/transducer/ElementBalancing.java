/*
 * Builds per-element balancing data from an Equilibrage object. The disabled set, the defective
 * set and the gain map are each computed on first request and then cached. Because of the caching,
 * later changes to the source object are not seen. No synchronization is used.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.Equilibrage;
import fr.m2m.capture.review.transducer.IElementBalancing;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ElementBalancing implements IElementBalancing {

    private final Equilibrage equilibrage;
    private Set<Integer> disabledElements;
    private Set<Integer> defectiveElements;
    private Map<Integer, Double> gainMap;
    private final int elementCount;
    
    public ElementBalancing(Equilibrage equilibrage, int elementCount) {
        this.equilibrage = equilibrage;
        this.elementCount = elementCount;
    }

    @Override
    public Set<Integer> getDisabledElements() {
        if (disabledElements == null) {
            // Copies the channels into a TreeSet, which sorts them and drops duplicates. The same
            // set instance is returned on every call.
            disabledElements = new TreeSet<Integer>(equilibrage.getDisabledChannels());
        }
        return disabledElements;
    }

    @Override
    public Set<Integer> getDefectiveElements() {
        if (defectiveElements == null) {
            defectiveElements = new TreeSet<Integer>(equilibrage.getDefectiveChannels());
        }
        return defectiveElements;
    }

    @Override
    public Map<Integer, Double> getGainMap() {
        if (gainMap == null) {
            gainMap = new TreeMap<>();
            // Converts each linear amplification to decibels using 20·log10. For example, 2.0
            // gives about 6.02 dB and 1.0 gives 0 dB. An amplification of 0 gives negative
            // infinity. Indices beyond the amplification list default to 0 dB, so every counted
            // index gets an entry.
            for (int i : MathUtil.count(elementCount)) {
                if (i < equilibrage.getAmplicationParVoie().size()) {
                    gainMap.put(i, 20.d * Math.log10(equilibrage.getAmplicationParVoie().get(i)));
                } else {
                    gainMap.put(i, 0.d);
                }
            }
        }
        return gainMap;
    }

}
