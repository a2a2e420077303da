package fr.m2m.capture.review.sweep;

import fr.m2m.capture.review.gain.IDacCurve;
import fr.m2m.capture.review.gain.ITcgCurve;

import java.util.Map;

/**
 * A shot of a sweep.
 */
public interface IShot {

    /**
     * Get the angle of the shot.
     *
     * @return the angle, in degrees.
     */
    double getAngle();

    /**
     * Get the skew of the shot.
     *
     * @return the skew, in degrees.
     */
    double getSkew();

    /**
     * Get the emission delays of the active channels.
     *
     * @return the delays by channel.
     */
    Map<Integer, Double> getEmmissionDelays();

    /**
     * Get the reception delays of the active channels.
     *
     * @return the delays by channel.
     */
    Map<Integer, Double> getReceptionDelays();

    /**
     * Get the raypath of the shot.
     *
     * @return the raypath, or <code>null</code> if there is none.
     */
    IRaypath getRaypath();

    /**
     * Get the aperture of the shot.
     *
     * @return the aperture.
     */
    IAperture getAperture();

    /**
     * Get the focusing of the shot.
     *
     * @return the focusing, or <code>null</code> if there is none.
     */
    IFocusing getFocusing();

    /**
     * Get the TCG curve of the shot.
     *
     * @return the TCG curve, or <code>null</code> if there is none.
     */
    ITcgCurve getTcgCurve();

    /**
     * Get the DAC curve of the shot.
     *
     * @return the DAC curve, or <code>null</code> if there is none.
     */
    IDacCurve getDacCurve();

    /**
     * Get the beam balancing gain of the shot.
     *
     * @return the beam balancing gain, 0 if there is no beam balancing.
     */
    double getBeamBalancingGain();
}
