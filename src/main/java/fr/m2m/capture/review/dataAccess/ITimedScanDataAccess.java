package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.scan.ITimedPositionData;

import java.io.IOException;
import java.util.Set;

/**
 * Access to the time recorded in each frame.
 */
public interface ITimedScanDataAccess
{
    /**
     * @return the ids of the frames (triggers)
     */
    Set<Integer> getTriggerIds();

    /**
     * Get the time of a frame.
     *
     * @param frameId the frame id
     * @return the time of the frame
     * @throws IOException if the frame cannot be read
     */
    ITimedPositionData getTimedPosition(int frameId) throws IOException;
}
