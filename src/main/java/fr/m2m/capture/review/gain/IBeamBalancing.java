package fr.m2m.capture.review.gain;

import java.util.List;

/**
 * The beam balancing of a salvo: a correction gain for each shot.
 */
public interface IBeamBalancing {

    /**
     * Get the correction gains.
     *
     * @return the correction gains, one per shot.
     */
    List<Double> getGains();
}
