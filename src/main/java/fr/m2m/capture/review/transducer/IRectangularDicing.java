package fr.m2m.capture.review.transducer;

import java.util.List;

/**
 * A rectangular element dicing: a single rectangular element, a linear array or a matrix array.
 */
public interface IRectangularDicing extends IElementDicing {

    /**
     * Get the number of elements along the probe.
     *
     * @return the longitudinal element count.
     */
    int getLongitudinalElementCount();

    /**
     * Get the pitch along the probe.
     *
     * @return the longitudinal pitch.
     */
    double getLongitudinalPitch();

    /**
     * Get the gap between two elements along the probe.
     *
     * @return the longitudinal gap.
     */
    double getLongitudinalGap();

    /**
     * Get the number of elements across the probe.
     *
     * @return the transversal element count.
     */
    int getTransversalElementCount();

    /**
     * Get the pitch across the probe.
     *
     * @return the transversal pitch.
     */
    double getTransversalPitch();

    /**
     * Get the gap between two elements across the probe.
     *
     * @return the transversal gap.
     */
    double getTransversalGap();

    /**
     * Get the elements.
     *
     * @return the element numbers.
     */
    List<Integer> getElements();

    /**
     * Get the number of elements: the longitudinal count times the transversal count.
     *
     * @return the number of elements.
     */
    @Override
    default int getElementCount() {
        return getLongitudinalElementCount() * getTransversalElementCount();
    }

    @Override
    default IRectangularDicing asRectangularDicing() {
        return this;
    }
}
