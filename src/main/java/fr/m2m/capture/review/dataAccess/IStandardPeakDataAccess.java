package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISampleData;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Access to the peaks recorded for a gate, one per shot in each frame.
 */
public interface IStandardPeakDataAccess
{
    /**
     * @return the lowest amplitude that the peaks can take
     */
    float getMinSignalValue();

    /**
     * @return the highest amplitude that the peaks can take
     */
    float getMaxSignalValue();

    /**
     * @return the reference amplitude (100 %)
     */
    float getRefSignalValue();

    /**
     * @return the ids of the frames (triggers) that hold the peaks
     */
    Set<Integer> getTriggerIds();

    /**
     * @return the number of shots in each frame
     */
    int getShotCount();

    /**
     * Get the peaks of a frame.
     *
     * @param frameIndex the frame id
     * @return the peak of each shot: its amplitude and time
     * @throws IOException if the frame cannot be read
     */
    List<ISampleData> getPeaks(int frameIndex) throws IOException;
}
