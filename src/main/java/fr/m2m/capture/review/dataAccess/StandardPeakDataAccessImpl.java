package fr.m2m.capture.review.dataAccess;

import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.m2m.capture.collection.list.FloatList;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor.IPeakData;
import fr.m2m.hal.access.buffer.PeakDataPartBuffer;

import java.io.IOException;
import java.util.AbstractList;
import java.util.List;
import java.util.Set;

/**
 * Standard peak data access implementation.
 */
public class StandardPeakDataAccessImpl implements IStandardPeakDataAccess
{
    /**
     * The shot count per trigger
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
     * The peak data part buffers
     */
    private final PeakDataPartBuffer[] peakDataPartBuffers;
    
    /**
     * The peak echo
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
    public StandardPeakDataAccessImpl(int partIndex, int partCount, int shotCount, FloatList startTimes, FloatList endTimes,
                                      float samplingPeriod, IFrameAccess frameAccess, Set<Integer> triggerIds, HardwareInfoProperties hwInfoProperties, boolean conventional)
    {
        this.shotCount = shotCount;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        this.samplingPeriod = samplingPeriod;
        this.triggerIds = triggerIds;
        this.hwInfoProperties = hwInfoProperties;
        this.conventional = conventional;

        // One buffer per shot, indexed by shot index from 0 to shotCount - 1. Each buffer tracks
        // its own current frame.
        this.peakDataPartBuffers = new PeakDataPartBuffer[shotCount];
        for(int shotIndex = 0; shotIndex < shotCount; shotIndex++)
        {
            this.peakDataPartBuffers[shotIndex] = new PeakDataPartBuffer(frameAccess, partIndex, partCount, shotIndex);
        }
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
            // The non-conventional case uses the PA sum amplitude range and reference instead of
            // the conventional one.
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
        // Values are already normalised by the reference amplitude, so the reference is 1.
        return 1f;
    }

    @Override
    public Set<Integer> getTriggerIds() { return triggerIds; }

    @Override
    public int getShotCount() { return shotCount; }

    @Override
    public List<ISampleData> getPeaks(int frameIndex) throws IOException
    {
        // Every shot buffer is brought to the requested frame before the list is returned. Each
        // one is read only if it holds another frame.
        for(int shotIndex = 0; shotIndex < shotCount; shotIndex++)
        {
            if(frameIndex != peakDataPartBuffers[shotIndex].getCurrentFrameId())
            {
                peakDataPartBuffers[shotIndex].read(frameIndex);
            }
        }
        // The same list instance is returned for every frame. It reads from the buffers when it is
        // accessed, not when it is returned.
        return peakEchoData;
    }
    
    private class PeakEchoData extends AbstractList<ISampleData>
    {
        @Override 
        public ISampleData get(int i) { return peakData.reinit(peakDataPartBuffers[i].getCurrentFrameData(), startTimes.get(i)); }
        
        @Override
        public int size() { return shotCount; }
    }
    
    private class PeakData implements ISampleData
    {
        /**
         * The current peak data
         */
        private IPeakData peakData;
        /**
         * The shot start time
         */
        private float startTime;

        /**
         * @param peakData the current peak data
         * @param startTime the shot start Offset 
         * @return this
         */
        private PeakData reinit(IPeakData peakData, float startTime)
        {
            this.peakData = peakData;
            this.startTime = startTime;
            return this;
        }

        public boolean isValid() { return peakData.isValid(); }

        @Override
        public float getValue()
        {
            // An invalid peak gives value 0, whatever the raw value holds.
            if(peakData.isValid())
            {
                if(conventional)
                {
                    // The raw peak is scaled by the reference amplitude, e.g. raw 512 with
                    // reference 1024 gives 0.5.
                    return peakData.getValue() / (float) hwInfoProperties.getConvAmplitudeRefValue();
                }
                else
                {
                    return peakData.getValue() / (float) hwInfoProperties.getPASumAmplitudeRefValue();
                }
            }
            return 0;
        }

        @Override
        public float getTime()
        {
            // Time is the shot start plus the sample index times the period, e.g. start 10, period
            // 0.5, index 4 gives 12.
            if(peakData.isValid())
            {
                return startTime + samplingPeriod * peakData.getSampleIndex();
            }
            else if(peakData.isSynchroLoss())
            {
                // A synchronisation loss is reported as NaN, to tell it apart from a peak that is
                // simply absent.
                return Float.NaN;
            }
            else
            {
                // An invalid peak without synchronisation loss gets an infinite time, so it sorts
                // after any real peak time.
                return Float.POSITIVE_INFINITY;
            }
        }
    }
}
