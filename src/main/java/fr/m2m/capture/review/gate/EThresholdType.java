package fr.m2m.capture.review.gate;

/**
 * The types of gate threshold.
 */
public enum EThresholdType {
    /** A threshold on the positive part of the signal. */
    POSITIVE,
    /** A threshold on the negative part of the signal. */
    NEGATIVE,
    /** A threshold on both parts of the signal. */
    ABSOLUTE
}
