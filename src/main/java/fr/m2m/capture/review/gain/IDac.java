package fr.m2m.capture.review.gain;

import fr.m2m.capture.review.gate.IGate;

import java.util.List;

/**
 * The DAC (distance amplitude correction) of a salvo.
 */
public interface IDac {

    /**
     * Get the gate the DAC is synchronized on.
     *
     * @return the synchronizing gate, or <code>null</code> if the DAC is not synchronized.
     */
    IGate getSynchronizingGate();

    /**
     * Get the DAC curves.
     *
     * @return the curves, one per shot.
     */
    List<IDacCurve> getCurves();
}
