package fr.m2m.capture.review.gate;

/**
 * The threshold of a gate.
 */
public interface IThreshold {

    /**
     * Get the threshold level on the positive part of the signal.
     *
     * @return the positive level, 0 if the threshold is only negative.
     */
    double getPositiveValue();

    /**
     * Get the threshold level on the negative part of the signal.
     *
     * @return the negative level, 0 if the threshold is only positive.
     */
    double getNegativeValue();

    /**
     * Get the type of the threshold.
     *
     * @return the type of the threshold.
     */
    EThresholdType getThresholdType();
}
