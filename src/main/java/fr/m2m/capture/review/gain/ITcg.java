package fr.m2m.capture.review.gain;

import fr.m2m.capture.review.gate.IGate;

import java.util.List;

/**
 * The TCG (time corrected gain) of a salvo.
 */
public interface ITcg {

    /**
     * Get the gate the TCG is synchronized on.
     *
     * @return the synchronizing gate, or <code>null</code> if the TCG is not synchronized.
     */
    IGate getSynchronizingGate();

    /**
     * Get the TCG curves.
     *
     * @return the curves, one per shot.
     */
    List<ITcgCurve> getCurves();
}
