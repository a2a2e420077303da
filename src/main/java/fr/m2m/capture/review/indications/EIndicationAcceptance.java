package fr.m2m.capture.review.indications;

/**
 * The acceptance state of an indication.
 */
public enum EIndicationAcceptance {
    /** The indication is accepted. */
    Accepted,
    /** The indication is rejected. */
    Rejected,
    /** The indication is not judged yet. */
    Pending
}
