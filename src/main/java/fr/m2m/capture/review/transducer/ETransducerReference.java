package fr.m2m.capture.review.transducer;

/**
 * The point of a transducer its position refers to.
 */
public enum ETransducerReference {
    /** The front of the wedge. */
    FRONT,
    /** The back of the wedge. */
    BACK,
    /** The beam exit point. */
    BEAM_EXIT_POINT
}
