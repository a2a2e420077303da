package fr.m2m.capture.review.transducer;

/**
 * A flat wedge.
 */
public interface IFlatWedge extends IWedge {

    /**
     * Get the distance from the front of the wedge to the beam exit point: the beam exits at the middle of a flat
     * wedge.
     *
     * @return half the length of the wedge.
     */
    @Override
    default double getBeamExitOffset() {
        return getLength() / 2;
    }
}
