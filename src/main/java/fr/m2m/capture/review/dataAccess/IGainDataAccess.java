package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.gain.IGainData;

import java.io.IOException;
import java.util.Set;

/**
 * Access to the gains recorded in each frame.
 */
public interface IGainDataAccess
{
    /**
     * @return the ids of the frames (triggers) that hold the gains
     */
    Set<Integer> getTriggerIds();

    /**
     * Get the gains of a frame.
     *
     * @param frameIndex the frame id
     * @return the gains
     * @throws IOException if the frame cannot be read
     */
    IGainData getGain(int frameIndex) throws IOException;
}
