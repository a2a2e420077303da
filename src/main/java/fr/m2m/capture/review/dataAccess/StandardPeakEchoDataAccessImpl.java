package fr.m2m.capture.review.dataAccess;

import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.m2m.capture.collection.list.FloatList;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor.IEchoData;
import fr.m2m.hal.access.buffer.PeakEchoDataPartBuffer;

import java.io.IOException;
import java.util.AbstractList;
import java.util.List;
import java.util.Set;

/**
 * Standard peak echo data access implementation for a low frequency echodyne.
 */
public class StandardPeakEchoDataAccessImpl implements IStandardPeakDataAccess
{
    /**
     * The shot count per low frequency trigger
     */
    private final int shotCount;
    
    /**
     * The shots start times
     */
    private final FloatList startTimes;
    
    /**
     * The shots end times
     */
    private final FloatList endTimes;
    
    /**
     * The standard sampling period
     */
    private final float samplingPeriod;
    
    /**
     * The emission Ids linked to the standard peak echo
     */
    private final Set<Integer> triggerIds;
    
    /**
     * Hardware info
     */
    private final HardwareInfoProperties hwInfoProperties;
    
    /**
     * conventional frequency
     */
    private final boolean conventional;
    
    /**
     * The peak echo data part buffer
     */
    private final PeakEchoDataPartBuffer peakEchoDataPartBuffer;
    
    /**
     * The peak echo data
     */
    private final PeakEchoData peakEchoData = new PeakEchoData();
    
    /**
     * The peak data
     */
    private final PeakData peakData = new PeakData();
    
    /**
     * Constructor.
     *
     * @param partIndex the part index
     * @param partCount the part count
     * @param shotCount the shot count per trigger
     * @param startTimes the shots start times
     * @param endTimes the shots end times
     * @param samplingPeriod the standard sampling period
     * @param frameAccess the parent frame access object
     * @param triggerIds the emission Ids linked to the standard peak echo
     * @param hwInfoProperties Hardware info
     * @param conventional conventional frequency
     */
    public StandardPeakEchoDataAccessImpl(int partIndex, int partCount, int shotCount, FloatList startTimes, FloatList endTimes,
                                      float samplingPeriod, IFrameAccess frameAccess, Set<Integer> triggerIds, HardwareInfoProperties hwInfoProperties, boolean conventional)
    {
        this.shotCount = shotCount;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        this.samplingPeriod = samplingPeriod;
        this.triggerIds = triggerIds;
        this.hwInfoProperties = hwInfoProperties;
        this.conventional = conventional;

        // A single buffer holds all peaks of a frame, unlike the per-shot buffers of the standard
        // peak access.
        this.peakEchoDataPartBuffer = new PeakEchoDataPartBuffer(frameAccess, partIndex, partCount);
    }

    @Override
    public float getMinSignalValue() {
        // Limits are divided by the reference amplitude so they share the scale of getValue. This
        // is why getRefSignalValue is 1.
        if(conventional)
        {
            return (float) (hwInfoProperties.getConvAmplitudeMinValue() / hwInfoProperties.getConvAmplitudeRefValue());
        }
        else
        {
            return (float) (hwInfoProperties.getPASumAmplitudeMinValue() / hwInfoProperties.getPASumAmplitudeRefValue());
        }
    }

    @Override
    public float getMaxSignalValue() {
        if(conventional)
        {
            return (float) (hwInfoProperties.getConvAmplitudeMaxValue() / hwInfoProperties.getConvAmplitudeRefValue());
        }
        else
        {
            return (float) (hwInfoProperties.getPASumAmplitudeMaxValue() / hwInfoProperties.getPASumAmplitudeRefValue());
        }
    }

    @Override
    public float getRefSignalValue() {
        return 1f;
    }

    @Override
    public Set<Integer> getTriggerIds() { return triggerIds; }

    /**
     * The reported shot count comes from the constructor. The list size comes from the peak count
     * of the current frame, and the two can differ.
     */
    @Override
    public int getShotCount() { return shotCount; }

    @Override
    public List<ISampleData> getPeaks(int frameIndex) throws IOException
    {
        // The buffer is read only when the frame changes. Repeated calls for the same frame reuse
        // it.
        if(frameIndex != peakEchoDataPartBuffer.getCurrentFrameId())
        {
            peakEchoDataPartBuffer.read(frameIndex);
        }
        // The same list instance is returned and re-pointed on every call.
        return peakEchoData.reinit(peakEchoDataPartBuffer.getCurrentFrameData());
    }
    
    /**
     * This is a live view over one frame's echo data, with one element per peak.
     */
    private class PeakEchoData extends AbstractList<ISampleData>
    {
        /**
         * the current peak echo data
         */
        private IEchoData peakEchoData;
        
        /**
         * @param peakEchoData the current peak echo data
         * @return this
         */
        private PeakEchoData reinit(IEchoData peakEchoData)
        {
            this.peakEchoData = peakEchoData;
            return this;
        }
        
        @Override 
        public ISampleData get(int i) { return peakData.reinit(peakEchoData, i); }
        
        @Override
        public int size() { return peakEchoData.getPeakCount(); }
    }
    
    private class PeakData implements ISampleData
    {
        /**
         * The current peak echo data
         */
        private IEchoData peakEchoData;
        /**
         * the current index
         */
        private int index;

        /**
         * @param peakEchoData the current peak echo data
         * @param index the current index
         * @return this
         */
        private PeakData reinit(IEchoData peakEchoData, int index)
        {
            this.peakEchoData = peakEchoData;
            this.index = index;
            return this;
        }

        public boolean isValid() { return peakEchoData.isValid(index); }

        @Override
        public float getValue()
        {
            // An invalid peak gives value 0. A valid one is scaled by the reference amplitude.
            if(peakEchoData.isValid(index))
            {
                if(conventional)
                {
                    return peakEchoData.getValue(index) / (float) hwInfoProperties.getConvAmplitudeRefValue();
                }
                else
                {
                    return peakEchoData.getValue(index) / (float) hwInfoProperties.getPASumAmplitudeRefValue();
                }
            }
            return 0;
        }

        @Override
        public float getTime()
        {
            if(peakEchoData.isValid(index))
            {
                // The peak index also selects the start time, so startTimes must hold at least as
                // many entries as there are peaks. For example, start 10, period 0.5 and sample
                // index 4 give 12.
                return startTimes.get(index) + samplingPeriod * peakEchoData.getSampleIndex(index);
            }
            else if(peakEchoData.isSynchroLoss(index))
            {
                // A synchronisation loss is reported as NaN, to tell it apart from an absent peak,
                // which gets infinity.
                return Float.NaN;
            }
            else
            {
                return Float.POSITIVE_INFINITY;
            }
        }
    }
}
