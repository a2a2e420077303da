/*
 * Holds a fixed time of flight and a gain in dB, and turns an entered amplitude into a value by
 * removing that gain.
 */
package fr.m2m.capture.review.tcg.dto;

import fr.m2m.capture.review.gain.IDacPoint;

public class DacPointDTO implements IDacPoint {

    private final float tof;
    private final float gain;

    public DacPointDTO(float tof, float gain) {
        super();
        this.tof = tof;
        this.gain = gain;
    }

    @Override
    public float getTof() {
        return this.tof;
    }

    @Override
    public float getValue(float amplitudeSaisie) {
        // Divides by 10^(gain/20), so gain 20 turns 100 into 10 and gain 0 leaves the amplitude
        // unchanged.
        return (float) (amplitudeSaisie / Math.pow(10, this.gain / 20.0f));
    }

    public float getGain() {
        return this.gain;
    }
}
