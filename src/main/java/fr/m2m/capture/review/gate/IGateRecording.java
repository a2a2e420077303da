package fr.m2m.capture.review.gate;

import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;

import java.util.Set;

/**
 * The recorded data of a gate.
 */
public interface IGateRecording {

    /**
     * Indicates whether peaks are recorded.
     *
     * @return <code>true</code> if peaks are recorded.
     */
    boolean hasPeak();

    /**
     * Indicates whether signals are recorded.
     *
     * @return <code>true</code> if signals are recorded.
     */
    boolean hasSignal();

    /**
     * Get the compression factors of the recorded signals.
     *
     * @return the compression factors.
     */
    Set<Integer> getCompressionFactors();

    /**
     * Create an access to the recorded peaks.
     *
     * @return the data access, or <code>null</code> if there are no peaks.
     */
    IStandardPeakDataAccess createPeakDataAccess();

    /**
     * Create an access to the recorded signals.
     *
     * @param compressionFactor the compression factor of the signals.
     * @return the data access, or <code>null</code> if there are no signals.
     */
    IStandardSignalDataAccess createSignalDataAccess(int compressionFactor);
}
