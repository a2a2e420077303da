package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISignalData;

import java.io.IOException;
import java.util.Set;

/**
 * Access to the signals (A-scans) recorded for a gate, one per shot in each frame.
 */
public interface IStandardSignalDataAccess
{
    /**
     * @return the sampling period of the hardware, before compression: two recorded samples are the compression
     *         factor times this period apart
     */
    float getSamplingPeriod();

    /**
     * @return the lowest amplitude that the signals can take
     */
    float getMinSignalValue();

    /**
     * @return the highest amplitude that the signals can take
     */
    float getMaxSignalValue();

    /**
     * @return the reference amplitude (100 %)
     */
    float getRefSignalValue();

    /**
     * @return the ids of the frames (triggers) that hold the signals
     */
    Set<Integer> getTriggerIds();

    /**
     * @return the number of shots in each frame
     */
    int getShotCount();

    /**
     * Get the signal of a shot in a frame.
     *
     * @param frameIndex the frame id
     * @param shotIndex the shot index
     * @return the signal
     * @throws IOException if the frame cannot be read
     */
    ISignalData getSignal(int frameIndex, int shotIndex) throws IOException;
}
