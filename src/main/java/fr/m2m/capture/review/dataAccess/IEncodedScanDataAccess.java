package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.scan.IEncodedPositionData;

import java.io.IOException;
import java.util.Set;

/**
 * Access to the encoder positions recorded in each frame.
 */
public interface IEncodedScanDataAccess
{
    /**
     * @return the ids of the frames (triggers)
     */
    Set<Integer> getTriggerIds();

    /**
     * Get the position of a frame.
     *
     * @param frameIndex the frame id
     * @return the position of the frame on the scan axes
     * @throws IOException if the frame cannot be read
     */
    IEncodedPositionData getEncodedPosition(int frameIndex) throws IOException;
}
