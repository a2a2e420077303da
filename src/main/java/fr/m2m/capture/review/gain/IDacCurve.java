package fr.m2m.capture.review.gain;

import java.util.List;

/**
 * A DAC curve: reference amplitudes by time of flight.
 */
public interface IDacCurve {

    /**
     * Get the points of the curve.
     *
     * @return the points, by increasing time of flight.
     */
    List<IDacPoint> getPoints();

    /**
     * Get the value of the curve at a time of flight, interpolated between the points.
     *
     * @param tof the time of flight.
     * @param amplitude the reference amplitude.
     * @return the value of the curve.
     */
    float getValue(float tof, float amplitude);
}
