package fr.m2m.capture.review.dataAccess;

import fr.pelnenia.impact.core.position.extractor.IPositionExtractor;
import fr.m2m.capture.collection.list.IntList;
import fr.m2m.capture.review.data.scan.IEncodedPositionData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor.ITrigger;
import fr.m2m.hal.access.buffer.TriggerDataPartBuffer;

import java.io.IOException;
import java.util.Set;

/**
 * Encoded scan data access implementation.
 */
public class EncodedScanDataAccessImpl implements IEncodedScanDataAccess
{
    /**
     * The position extractor for the scanning axis
     */
    private final IPositionExtractor scanningPositionExtractor;

    /**
     * The position extractor for the increment axis
     */
    private final IPositionExtractor incrementPositionExtractor;

    /**
     * The position extractor for the skew value computation
     */
    private final IPositionExtractor skewPositionExtractor;

    /**
     * The emission Ids linked to the Encoded scan
     */
    private final Set<Integer> triggerIds;

    /**
     * The trigger data part buffer
     */
    private final TriggerDataPartBuffer triggerDataBuffer;

    /**
     * The encoded position data
     */
    private final PositionData positionData = new PositionData();

    /**
     * Constructor.
     *
     * @param scanningPositionExtractor The position extractor for the scanning axis
     * @param incrementPositionExtractor The position extractor for the increment axis
     * @param skewPositionExtractor The position extractor for the skew value computation
     * @param frameAccess the parent frame access object
     * @param triggerIds the emission Ids linked to the Encoded scan
     */
    public EncodedScanDataAccessImpl(IPositionExtractor scanningPositionExtractor, IPositionExtractor incrementPositionExtractor,
                                     IPositionExtractor skewPositionExtractor, IFrameAccess frameAccess,
                                     Set<Integer> triggerIds)
    {
        // The three extractors receive the same trigger time and coder values. They differ only in
        // which position they derive from them.
        this.scanningPositionExtractor = scanningPositionExtractor;
        this.incrementPositionExtractor = incrementPositionExtractor;
        this.skewPositionExtractor = skewPositionExtractor;
        this.triggerIds = triggerIds;

        // This buffer holds one frame's trigger at a time.
        this.triggerDataBuffer = new TriggerDataPartBuffer(frameAccess);
    }

    @Override
    public Set<Integer> getTriggerIds() { return triggerIds; }

    @Override
    public IEncodedPositionData getEncodedPosition(int frameIndex) throws IOException
    {
        // The trigger data is read only when the frame changes. Consecutive calls for the same
        // frame reuse it.
        if(triggerDataBuffer.getCurrentFrameId() != frameIndex)
        {
            triggerDataBuffer.read(frameIndex);
        }
        // The returned object is shared and re-pointed on every call. Positions read from an
        // earlier result follow the latest frame.
        return positionData.reinit(triggerDataBuffer.getCurrentFrameData());
    }

    /**
     * This is a reusable view over the current trigger. Coordinates are computed on each getter
     * call, not cached.
     */
    private class PositionData implements IEncodedPositionData
    {
        /**
         * The current trigger data
         */
        private ITrigger trigger;

        /**
         * List of the encoded values
         */
        private final IntList coders = new IntList()
        {
            // The coder list is a live view. Its size and values always follow the trigger set by
            // the last reinit, so nothing is copied per frame.
            @Override
            public int size()
            {
                return trigger.getCoderCount();
            }

            @Override
            public int get(int i)
            {
                return trigger.getCoderValue(i);
            }
        };

        /**
         * @param trigger the current trigger data
         * @return this
         */
        public PositionData reinit(ITrigger trigger)
        {
            this.trigger = trigger;
            return this;
        }

        @Override
        public double getMainAxisCoord()
        {
            // The scanning axis position depends on both the trigger time and the full coder list.
            return scanningPositionExtractor.getPosition(trigger.getTime(), coders);
        }

        @Override
        public double getSecondAxisCoord()
        {
            return incrementPositionExtractor.getPosition(trigger.getTime(), coders);
        }

        @Override
        public double getSkew()
        {
            // Skew uses the same extraction as the axes, through its own extractor.
            return skewPositionExtractor.getPosition(trigger.getTime(), coders);
        }
    }
}
