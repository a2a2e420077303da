package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.gain.IGainData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor.IGain;
import fr.m2m.hal.access.buffer.GainDataPartBuffer;

import java.io.IOException;
import java.util.Set;

/**
 * Wdt Parameters data access implementation.
 */
public class GainDataAccessImpl implements IGainDataAccess
{
    /**
     * The emission Ids linked to the Wdt Parameters
     */
    private final Set<Integer> triggerIds;

    /**
     * The gain data part buffer
     */
    private final GainDataPartBuffer gainPartBuffer;

    /**
     * The gain data
     */
    private final GainData gainData = new GainData();

    /**
     * Constructor.
     *
     * @param partIndex the part index
     * @param frameAccess the parent frame access object
     * @param triggerIds the emission Ids linked to the Wdt parameters (gain data)
     */
    public GainDataAccessImpl(int partIndex, IFrameAccess frameAccess, Set<Integer> triggerIds)
    {
        // Only the part index selects the gain data. There is no part count here, unlike the other
        // accessors.
        this.triggerIds = triggerIds;

        this.gainPartBuffer = new GainDataPartBuffer(frameAccess, partIndex);
    }

    @Override
    public Set<Integer> getTriggerIds() { return triggerIds; }

    @Override
    public IGainData getGain(int frameIndex) throws IOException
    {
        // The buffer is read only when the frame changes.
        if(frameIndex != gainPartBuffer.getCurrentFrameId())
        {
            gainPartBuffer.read(frameIndex);
        }

        // The same GainData instance is returned for every frame. Values read from it reflect the
        // last frame requested.
        return gainData.reinit(gainPartBuffer.getCurrentFrameData());
    }

    private class GainData implements IGainData
    {
        /**
         * The gain data
         */
        private IGain gain;

        /**
         * @param gain the current gain data
         * @return this
         */
        private GainData reinit(IGain gain)
        {
            this.gain = gain;
            return this;
        }

        @Override
        public float getAnalogicalGain()
        {
            return gain.getGainAna();
        }

        @Override
        public float getDigitalGain()
        {
            // The first numeric gain is exposed as the digital gain.
            return gain.getGainNum1();
        }

        @Override
        public float getAdjustmentGain()
        {
            // The second numeric gain is exposed as the adjustment gain.
            return gain.getGainNum2();
        }
    }
}
