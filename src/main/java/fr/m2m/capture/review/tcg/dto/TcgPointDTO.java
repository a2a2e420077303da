/*
 * Holds an immutable pair of float tof and gain values, set once by the constructor and returned
 * unchanged by the two ITcgPoint getters.
 */
package fr.m2m.capture.review.tcg.dto;

import fr.m2m.capture.review.gain.ITcgPoint;

public class TcgPointDTO implements ITcgPoint {

    private final float tof;
    private final float gain;

    public TcgPointDTO(float tof, float gain) {
        super();
        this.tof = tof;
        this.gain = gain;
    }

    @Override
    public float getTof() {
        return this.tof;
    }

    @Override
    public float getGain() {
        return this.gain;
    }
}
