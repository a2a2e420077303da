package fr.m2m.capture.review.transducer;

/**
 * The wedge of a transducer.
 */
public interface IWedge {

    /**
     * Get the length of the wedge.
     *
     * @return the length.
     */
    double getLength();

    /**
     * Get the width of the wedge.
     *
     * @return the width.
     */
    double getWidth();

    /**
     * Get the height of the wedge.
     *
     * @return the height.
     */
    double getHeight();

    /**
     * Get the longitudinal wave speed in the wedge.
     *
     * @return the longitudinal wave speed.
     */
    double getLWSpeed();

    /**
     * Get the distance from the front of the wedge to the beam exit point.
     *
     * @return the beam exit offset.
     */
    double getBeamExitOffset();

    /**
     * Get the {@link IAngledWedge} version of this object.
     *
     * @return this wedge if it is angled, <code>null</code> otherwise.
     */
    default IAngledWedge asAngledWedge() {
        return null;
    }
}
