package fr.m2m.capture.review.gate;

import java.util.List;

/**
 * A gate range given in depth, turned into times of flight for each shot.
 */
public interface IDepthRange extends IRange {

    @Override
    default ERangeType type() {
        return ERangeType.DEPTH;
    }

    @Override
    default IDepthRange asDepthRange() {
        return this;
    }

    /**
     * Get the start depth of the range.
     *
     * @return the start depth.
     */
    double getStartDepth();

    /**
     * Get the end depth of the range.
     *
     * @return the end depth.
     */
    double getEndDepth();

    /**
     * Get the start time of the range for each shot.
     *
     * @return the start times, one per shot.
     */
    List<Double> getStartTimes();

    /**
     * Get the end time of the range for each shot.
     *
     * @return the end times, one per shot.
     */
    List<Double> getEndTimes();
}
