package fr.m2m.capture.review.gain;

/**
 * A point of a TCG curve.
 */
public interface ITcgPoint {

    /**
     * Get the time of flight of the point.
     *
     * @return the time of flight.
     */
    float getTof();

    /**
     * Get the gain of the point.
     *
     * @return the gain.
     */
    float getGain();
}
