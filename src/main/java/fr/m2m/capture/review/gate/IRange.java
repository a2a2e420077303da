package fr.m2m.capture.review.gate;

/**
 * The range of a gate.
 */
public interface IRange {

    /**
     * Get the type of the range.
     *
     * @return the type of the range.
     */
    ERangeType type();

    /**
     * Get the {@link ISoundpathRange} version of this object.
     *
     * @return this range if it is a sound path range, <code>null</code> otherwise.
     */
    default ISoundpathRange asSoundpathRange() {
        return null;
    }

    /**
     * Get the {@link IDepthRange} version of this object.
     *
     * @return this range if it is a depth range, <code>null</code> otherwise.
     */
    default IDepthRange asDepthRange() {
        return null;
    }
}
