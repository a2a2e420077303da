package fr.m2m.capture.review.gain;

/**
 * A point of a DAC curve.
 */
public interface IDacPoint {

    /**
     * Get the time of flight of the point.
     *
     * @return the time of flight.
     */
    float getTof();

    /**
     * Get the value of the curve at this point.
     *
     * @param amplitude the reference amplitude.
     * @return the reference amplitude attenuated by the gain of the point.
     */
    float getValue(float amplitude);
}
