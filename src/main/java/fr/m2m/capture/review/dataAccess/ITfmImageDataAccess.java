package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.tfm.IImageData;

import java.io.IOException;
import java.util.Set;

/**
 * Access to the TFM images recorded in each frame.
 */
public interface ITfmImageDataAccess
{
    /**
     * @return the lowest amplitude that the images can take
     */
    float getMinImageValue();

    /**
     * @return the highest amplitude that the images can take
     */
    float getMaxImageValue();

    /**
     * @return the reference amplitude (100 %)
     */
    float getRefImageValue();

    /**
     * @return the ids of the frames (triggers) that hold the images
     */
    Set<Integer> getTriggerIds();

    /**
     * Get the image of a frame.
     *
     * @param frameId the frame id
     * @return the image
     * @throws IOException if the frame cannot be read
     */
    IImageData getImage(int frameId) throws IOException;
}
