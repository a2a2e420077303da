/*
 * One emitting and/or receiving half of a transducer. It combines the transducer, its layout and
 * an optional TRL wedge geometry. Tilt, spin and offset are each half of the TRL roof angle,
 * squint or gap. Their sign flips for a reception-only probe, so the two halves of a pair mirror
 * each other. The dicing, the channel map and the balancing are created lazily and cached, without
 * synchronization. The channel map depends on the dicing's element count.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.DecMono;
import fr.pelnenia.impact.uimodel.DecMulti;
import fr.pelnenia.impact.uimodel.Decoupage;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.uimodel.WedgeTRL;
import fr.m2m.capture.review.ObjectFactory;
import fr.m2m.capture.review.transducer.IElementBalancing;
import fr.m2m.capture.review.transducer.IElementDicing;
import fr.m2m.capture.review.transducer.IProbe;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link IProbe}.
 */
public class ProbeImpl implements IProbe {

    private final Transducer transducer;
    private final Decoupage decoupage;
    private final WedgeTRL wedgeTRL;
    private IElementDicing elementDicing;
    private IElementBalancing elementBalancing;
    private Map<Integer, Integer> elementToChannelMap;
    private final boolean transmission;
    private final boolean reception;

    /**
     * Defaults to a probe that both transmits and receives, so getSign yields +1.
     */
    public ProbeImpl(Transducer transducer, Decoupage decoupage, WedgeTRL wedgeTRL) {
        this(transducer, decoupage, wedgeTRL, true, true);
    }
    
    public ProbeImpl(Transducer transducer, Decoupage decoupage, WedgeTRL wedgeTRL, boolean transmission, boolean reception) {
        this.transducer = transducer;
        this.decoupage = decoupage;
        this.wedgeTRL = wedgeTRL;
        this.transmission = transmission;
        this.reception = reception;
    }

    @Override
    public double getTiltAngle() {
        // For example, a roof angle of 10 gives +5 on the transmitting half and −5 on a
        // reception-only half. Without a TRL wedge, the result is 0.
        return wedgeTRL != null ? wedgeTRL.getRoofAngle() / 2 * getSign() : 0;
    }

    @Override
    public double getSpinAngle() {
        return wedgeTRL != null ? wedgeTRL.getSquint() / 2 * getSign() : 0;
    }

    @Override
    public double getOffset() {
        return wedgeTRL != null ? wedgeTRL.getGap() / 2 * getSign() : 0;
    }

    @Override
    public Map<Integer, Integer> getElementToChannelMap() {
        // Element i maps to channel firstChannel − 1 + i. For example, a first channel of 5 with i
        // = 3 gives 7. Multi-element layouts take the transmit first channel in preference to the
        // reception one. Single-element layouts use 1, which maps i to itself. Other layouts, or a
        // probe with neither flag set, throw.
        if (elementToChannelMap == null) {
            HashMap<Integer, Integer> map = new HashMap<>();
            int firstChannel;
            if (decoupage instanceof DecMulti) {
                // This local variable shadows the field of the same name within this branch only.
                DecMulti decoupage = (DecMulti) this.decoupage;
                if (transmission) {
                    
                    firstChannel = decoupage.getFirstChannel();
                } else if (reception) {
                    firstChannel = decoupage.getFirstChannelReception();
                } else {
                    throw new UnsupportedOperationException();
                }
            } else if (decoupage instanceof DecMono) {
                firstChannel = 1;
            } else {
                throw new UnsupportedOperationException();
            }
            MathUtil.count(getElementDicing().getElementCount()).forEach(i -> map.put(i, firstChannel - 1 + i));
            elementToChannelMap = Collections.unmodifiableMap(map);
        }
        return elementToChannelMap;
    }

    @Override
    public IElementDicing getElementDicing() {
        if (elementDicing == null) {
            elementDicing = ObjectFactory.createDicing(transducer, decoupage, transmission, reception);
        }
        return elementDicing;
    }
    
    @Override
    public IElementBalancing getElementBalacing() {
        // Returns null when the transducer has no balancing data. In that case the check repeats
        // on each call until data appears.
        if (elementBalancing == null && transducer.getEquilibrage() != null) {
            elementBalancing = new ElementBalancing(transducer.getEquilibrage(), getElementDicing().getElementCount());
        }
        return elementBalancing;
    }

    /**
     * Only a probe that receives without transmitting gets −1. A probe that both transmits and
     * receives gets +1.
     */
    private int getSign() {
        return reception && !transmission ? -1 : 1;
    }
}
