package fr.m2m.capture.review.transducer;

import java.util.Map;

/**
 * A probe of a transducer.
 */
public interface IProbe {

    /**
     * Get the tilt angle of the probe on a dual wedge.
     *
     * @return the tilt angle, in degrees, 0 without a dual wedge.
     */
    double getTiltAngle();

    /**
     * Get the spin (squint) angle of the probe on a dual wedge.
     *
     * @return the spin angle, in degrees, 0 without a dual wedge.
     */
    double getSpinAngle();

    /**
     * Get the offset of the probe from the center of a dual wedge.
     *
     * @return the offset, 0 without a dual wedge.
     */
    double getOffset();

    /**
     * Get the channel of each element.
     *
     * @return the channels by element.
     */
    Map<Integer, Integer> getElementToChannelMap();

    /**
     * Get the element dicing of the probe.
     *
     * @return the element dicing.
     */
    IElementDicing getElementDicing();

    /**
     * Get the element balancing of the probe.
     *
     * @return the element balancing, or <code>null</code> if there is none.
     */
    IElementBalancing getElementBalacing();
}
