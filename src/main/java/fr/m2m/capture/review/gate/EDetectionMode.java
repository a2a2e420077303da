package fr.m2m.capture.review.gate;

/**
 * The detection modes of a gate.
 */
public enum EDetectionMode {
    MAX_PEAK,
    MAX_THRESHOLD,
    FIRST_THRESHOLD,
    LAST_PEAK,
    FIRST_PEAK
}
