package fr.m2m.capture.review.gate;

/**
 * A gate range given in time of flight, the same for every shot.
 */
public interface ISoundpathRange extends IRange {

    @Override
    default ERangeType type() {
        return ERangeType.SOUNDPATH;
    }

    @Override
    default ISoundpathRange asSoundpathRange() {
        return this;
    }

    /**
     * Get the start time of the range.
     *
     * @return the start time.
     */
    double getStartTime();

    /**
     * Get the end time of the range.
     *
     * @return the end time.
     */
    double getEndTime();
}
