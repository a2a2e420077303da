package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISignalData;

import java.io.IOException;
import java.util.Set;

/**
 * Access to the PWI channel data recorded in each frame: one signal per plane-wave shot and receiving element.
 */
public interface ITfmPwiChannelDataAccess
{
    /**
     * @return the time between two samples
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
     * @return the number of plane-wave shots
     */
    int getShotCount();

    /**
     * @param shotId a shot
     * @return the channels that receive for this shot
     */
    Set<Integer> getReceptionChannelIds(int shotId);

    /**
     * Get the signal of a shot and receiving channel in a frame.
     *
     * @param frameId the frame id
     * @param shotId the shot
     * @param receptionChannelId the receiving channel
     * @return the signal
     * @throws IOException if the frame cannot be read
     */
    ISignalData getSignal(int frameId, int shotId, int receptionChannelId) throws IOException;
}
