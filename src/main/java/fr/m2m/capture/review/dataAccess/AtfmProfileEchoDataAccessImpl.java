package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.tfm.IDepthData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor.ICurveData;
import fr.m2m.hal.access.buffer.ProfileDataPartBuffer;

import java.io.IOException;
import java.util.AbstractList;
import java.util.List;
import java.util.Set;

/**
 * ATFM profile data access implementation.
 */
public class AtfmProfileEchoDataAccessImpl implements IAtfmProfileEchoDataAccess
{
    /**
     * The horizontal interval between two profile samples
     */
    private final float horizontStep;

    /**
     * The minimum profile value
     */
    private final float minDepth;

    /**
     * The maximum profile value
     */
    private final float maxDepth;

    /**
     * The depth profile offset
     */
    private final float depthOffset;

    /**
     * The emission Ids linked to the profile
     */
    private final Set<Integer> triggerIds;

    /**
     * The profile data part buffer
     */
    private final ProfileDataPartBuffer profileDataBuffer;

    /**
     * The depth profile echo data
     */
    private final DepthEchoData depthEchoData = new DepthEchoData();

    /**
     * The depth profile data
     */
    private final DepthData depthData = new DepthData();

    /**
     * Constructor.
     *
     * @param partIndex the part index
     * @param partCount the part count
     * @param horizontStep the horizontal interval between two profile samples
     * @param minDepth the minimum profile value
     * @param maxDepth the maximum profile value
     * @param depthOffset the depth profile offset
     * @param frameAccess the parent frame access object
     * @param triggerIds the emission Ids linked to the profile
     */
    public AtfmProfileEchoDataAccessImpl(int partIndex, int partCount, float horizontStep, float minDepth, float maxDepth,
                                         float depthOffset, IFrameAccess frameAccess, Set<Integer> triggerIds)
    {
        // Min and max depth are stored as given and only reported back. Depth values from getDepth
        // are not clamped to this range.
        this.horizontStep = horizontStep;
        this.minDepth = minDepth;
        this.maxDepth = maxDepth;
        this.depthOffset = depthOffset;
        this.triggerIds = triggerIds;

        // This single part buffer holds one frame at a time for this part of the frame access.
        this.profileDataBuffer = new ProfileDataPartBuffer(frameAccess, partIndex, partCount);
    }

    @Override
    public float getMinDepth() { return minDepth; }

    @Override
    public float getMaxDepth() { return maxDepth; }

    @Override
    public Set<Integer> getTriggerIds() { return triggerIds; }

    public List<IDepthData> getProfileEcho(int frameIndex) throws IOException
    {
        // The buffer is read only when the frame changes. Repeated calls for the same frame reuse
        // the data already loaded.
        if(profileDataBuffer.getCurrentFrameId() != frameIndex)
        {
            profileDataBuffer.read(frameIndex);
        }
        // The same list instance is returned on every call. A later call with another frame
        // changes what an earlier result shows.
        return depthEchoData.reinit(profileDataBuffer.getCurrentFrameData());
    }

    /**
     * This is a live list view over the current frame's curve. Its size is the curve's sample
     * count, one element per profile column.
     */
    private class DepthEchoData extends AbstractList<IDepthData>
    {
        /**
         * The current echo data
         */
        private ICurveData echoData;

        public DepthEchoData reinit(ICurveData echoData)
        {
            this.echoData = echoData;
            return this;
        }

        @Override
        public IDepthData get(int i)
        {
            // Every element is the single shared DepthData, re-pointed at column i. A stored
            // element reports the column of the most recent get, so copy its values before asking
            // for another one.
            return depthData.reinit(echoData, i);
        }

        @Override
        public int size()
        {
            return echoData.getSampleCount();
        }
    }

    private class DepthData implements IDepthData
    {
        /**
         * The current echo data
         */
        private ICurveData echoData;

        /**
         * The current profile index
         */
        private int columnIndex;

        public DepthData reinit(ICurveData echoData, int columnIndex)
        {
            this.echoData = echoData;
            this.columnIndex = columnIndex;
            return this;
        }

        @Override
        public float getDepth()
        {
            // The offset is subtracted from the raw curve value, e.g. value 12.5 with offset 2.0
            // gives depth 10.5.
            return echoData.getValue(columnIndex) - depthOffset;
        }

        @Override
        public float getHorizontalCoord()
        {
            // The horizontal position grows linearly from column 0, e.g. step 0.5 at column 6
            // gives 3.0.
            return horizontStep * columnIndex;
        }
    }
}
