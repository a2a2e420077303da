package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.tfm.IDepthData;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Access to the ATFM profiles recorded in each frame.
 */
public interface IAtfmProfileEchoDataAccess
{
    /**
     * @return the lowest depth that the profiles can take
     */
    float getMinDepth();

    /**
     * @return the highest depth that the profiles can take
     */
    float getMaxDepth();

    /**
     * @return the ids of the frames (triggers) that hold the profiles
     */
    Set<Integer> getTriggerIds();

    /**
     * Get the profile of a frame.
     *
     * @param frameIndex the frame id
     * @return the points of the profile
     * @throws IOException if the frame cannot be read
     */
    List<IDepthData> getProfileEcho(int frameIndex) throws IOException;
}
