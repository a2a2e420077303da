package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.tfm.IPixelData;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Access to the vertical TFM echoes recorded in each frame.
 */
public interface ITfmVerticalEchoDataAccess
{
    /**
     * @return the lowest amplitude that the echoes can take
     */
    float getMinImageValue();

    /**
     * @return the highest amplitude that the echoes can take
     */
    float getMaxImageValue();

    /**
     * @return the reference amplitude (100 %)
     */
    float getRefImageValue();

    /**
     * @return the ids of the frames (triggers) that hold the echoes
     */
    Set<Integer> getTriggerIds();

    /**
     * Get the vertical echo of a frame.
     *
     * @param frameId the frame id
     * @return the pixels of the echo, one per row
     * @throws IOException if the frame cannot be read
     */
    List<IPixelData> getVerticalEcho(int frameId) throws IOException;
}
