package fr.m2m.capture.review.gate;

import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.colorMap.IColorMap;

/**
 * A gate of a salvo.
 */
public interface IGate {

    /**
     * Get the name of the gate, in English.
     *
     * @return the name of the gate.
     */
    String getName();

    /**
     * Get the name of the gate.
     *
     * @param lang the language of the name.
     * @return the name of the gate in the given language.
     */
    String getName(ELang lang);

    /**
     * Get the color map of the signal amplitudes.
     *
     * @return the color map, or <code>null</code> if there is none.
     */
    IColorMap getSignalValueColorMap();

    /**
     * Get the color map of the times of flight.
     *
     * @return the color map, or <code>null</code> if there is none.
     */
    IColorMap getSignalTimeColorMap();

    /**
     * Get the color map of the depths.
     *
     * @return the color map, or <code>null</code> if there is none.
     */
    IColorMap getSignalDepthColorMap();

    /**
     * Get the recorded data of the gate.
     *
     * @return the recorded data, or <code>null</code> if there is none.
     */
    IGateRecording getRecording();

    /**
     * Get the detection mode of the gate.
     *
     * @return the detection mode, or <code>null</code> if the gate has none.
     */
    EDetectionMode getDetectionMode();

    /**
     * Get the threshold of the gate.
     *
     * @return the threshold, or <code>null</code> if the gate has none.
     */
    IThreshold getThreshold();

    /**
     * Get the range of the gate.
     *
     * @return the range of the gate.
     */
    IRange getRange();

    /**
     * Get the gate this gate is synchronized on.
     *
     * @return the synchronizing gate, or <code>null</code> if the gate is not synchronized.
     */
    IGate getSynchronizingGate();
}
