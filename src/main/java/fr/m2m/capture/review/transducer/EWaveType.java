package fr.m2m.capture.review.transducer;

/**
 * The wave types.
 */
public enum EWaveType {
    /** Longitudinal wave. */
    LW,
    /** Shear (transversal) wave. */
    SW
}
