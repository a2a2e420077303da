package fr.m2m.capture.review.transducer;

/**
 * A circular single element.
 */
public interface ICircularDicing extends IElementDicing {

    /**
     * Get the diameter of the element.
     *
     * @return the diameter.
     */
    double getDiameter();
}
