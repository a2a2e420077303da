/*
 * Translates a model threshold into a positive bound, a negative bound and a local threshold type.
 */
package fr.m2m.capture.review.gate;

import fr.pelnenia.impact.uimodel.Threshold;

public class ThresholdImpl implements IThreshold {

    private final Threshold threshold;

    public ThresholdImpl(Threshold threshold) {
        this.threshold = threshold;
    }

    /**
     * With level 3, POSITIVE gives +3 here and 0 below, NEGATIVE gives 0 here and -3 below, and
     * ABSOLUTE gives +3 and -3. A negative threshold therefore reads its level as a magnitude and
     * negates it.
     */
    public double getPositiveValue() {
        double level = threshold.getLevel();
        double value;
        switch (threshold.getType()) {
            case POSITIVE -> value = level;
            case NEGATIVE -> value = 0;
            case ABSOLUTE -> value = level;
            // Any other model type throws UnsupportedOperationException, in all three getters
            // alike.
            default -> throw new UnsupportedOperationException();
        }
        return value;
    }

    public double getNegativeValue() {
        double level = threshold.getLevel();
        double value;
        switch (threshold.getType()) {
            case POSITIVE -> value = 0;
            case NEGATIVE -> value = -level;
            case ABSOLUTE -> value = -level;
            default -> throw new UnsupportedOperationException();
        }
        return value;
    }

    public EThresholdType getThresholdType() {
        EThresholdType type;
        switch (threshold.getType()) {
            case POSITIVE -> type = EThresholdType.POSITIVE;
            case NEGATIVE -> type = EThresholdType.NEGATIVE;
            case ABSOLUTE -> type = EThresholdType.ABSOLUTE;
            default -> throw new UnsupportedOperationException();
        }
        return type;
    }

}
