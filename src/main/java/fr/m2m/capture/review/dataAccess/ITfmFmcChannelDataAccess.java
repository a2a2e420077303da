package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISignalData;

import java.io.IOException;
import java.util.Set;

/**
 * Access to the FMC channel data recorded in each frame: one signal per emitting and receiving element pair.
 */
public interface ITfmFmcChannelDataAccess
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
     * @return the emitting channels
     */
    Set<Integer> getTransmissionChannelIds();

    /**
     * @param transmissionChannelId an emitting channel
     * @return the channels that receive for this emitting channel
     */
    Set<Integer> getReceptionChannelIds(int transmissionChannelId);

    /**
     * Get the signal of an emitting and receiving channel pair in a frame.
     *
     * @param frameId the frame id
     * @param transmissionChannelId the emitting channel
     * @param receptionChannelId the receiving channel
     * @return the signal
     * @throws IOException if the frame cannot be read
     */
    ISignalData getSignal(int frameId, int transmissionChannelId, int receptionChannelId) throws IOException;
}
