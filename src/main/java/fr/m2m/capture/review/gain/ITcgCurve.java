package fr.m2m.capture.review.gain;

import java.util.List;

/**
 * A TCG curve: gains by time of flight.
 */
public interface ITcgCurve {

    /**
     * Get the points of the curve.
     *
     * @return the points, by increasing time of flight.
     */
    List<ITcgPoint> getPoints();

    /**
     * Get the gain at a time of flight, interpolated between the points.
     *
     * @param tof the time of flight.
     * @return the gain.
     */
    float getGain(float tof);
}
