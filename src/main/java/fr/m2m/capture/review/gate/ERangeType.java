package fr.m2m.capture.review.gate;

/**
 * The types of gate range.
 */
public enum ERangeType {
    /** A range in time of flight, see {@link ISoundpathRange}. */
    SOUNDPATH,
    /** A range in depth, see {@link IDepthRange}. */
    DEPTH
}
