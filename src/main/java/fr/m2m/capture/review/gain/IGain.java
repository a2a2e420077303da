package fr.m2m.capture.review.gain;

/**
 * The gain settings of a salvo.
 */
public interface IGain {

    /**
     * Get the analog gain, applied to each element.
     *
     * @return the analog gain.
     */
    float getAnalogicalGain();

    /**
     * Get the digital gain, applied to the sum of the elements.
     *
     * @return the digital gain.
     */
    float getDigitalGain();

    /**
     * Get the adjustment gain.
     *
     * @return the adjustment gain.
     */
    float getAdjustmentGain();

    /**
     * Get the TCG.
     *
     * @return the TCG, or <code>null</code> if there is none.
     */
    ITcg getTcg();

    /**
     * Get the DAC.
     *
     * @return the DAC, or <code>null</code> if there is none.
     */
    IDac getDac();

    /**
     * Get the DGS.
     *
     * @return the DGS, or <code>null</code> if there is none.
     */
    IDgs getDgs();

    /**
     * Get the recorded gains.
     *
     * @return the recorded gains.
     */
    IGainRecording getRecording();

    /**
     * Get the beam balancing.
     *
     * @return the beam balancing, or <code>null</code> if there is none.
     */
    IBeamBalancing getBeamBalancing();
}
