package fr.m2m.capture.review.dataAccess;

import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.access.dataAccess.data.ASignalData;
import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.m2m.capture.collection.list.FloatList;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor.ICurveData;
import fr.m2m.hal.access.buffer.SignalDataPartBuffer;

import java.io.IOException;
import java.util.Set;

/**
 * Standard signal data access implementation.
 */
public class StandardSignalDataAccessImpl implements IStandardSignalDataAccess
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
     * The standard sampling compression factor
     */
    private final int compressionFactor;
    
    /**
     * The emission Ids linked to the standard signal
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
     * The signal data part buffers
     */
    private final SignalDataPartBuffer[] signalDataPartBuffers;

    /**
     * The signal data
     */
    private final SignalData signalData = new SignalData();

    /**
     * Constructor.
     *
     * @param partIndex the part index
     * @param partCount the part count
     * @param shotCount the shot count per trigger
     * @param startTimes the shots start times
     * @param endTimes the shots end times
     * @param samplingPeriod the standard sampling period
     * @param compressionFactor the standard sampling compression factor
     * @param frameAccess the parent frame access object
     * @param triggerIds the emission Ids linked to the standard signal
     * @param hwInfoProperties Hardware info
     * @param conventional conventional frequency
     */
    public StandardSignalDataAccessImpl(int partIndex, int partCount, int shotCount, FloatList startTimes, FloatList endTimes,
                                        float samplingPeriod, int compressionFactor, IFrameAccess frameAccess, Set<Integer> triggerIds, HardwareInfoProperties hwInfoProperties, boolean conventional)
    {
            this.shotCount = shotCount;
            this.startTimes = startTimes;
            this.endTimes = endTimes;
            this.samplingPeriod = samplingPeriod;
            this.compressionFactor = compressionFactor;
            this.triggerIds = triggerIds;
            this.hwInfoProperties = hwInfoProperties;
            this.conventional = conventional;

            // One buffer per shot, each decoding its shot with the same compression factor and
            // tracking its own frame.
            this.signalDataPartBuffers = new SignalDataPartBuffer[shotCount];
            for (int shotIndex = 0; shotIndex < shotCount; shotIndex++) {
                this.signalDataPartBuffers[shotIndex] = new SignalDataPartBuffer(frameAccess, partIndex, partCount, compressionFactor, shotIndex);
            }
    }

    @Override
    public float getSamplingPeriod() { return samplingPeriod; }

    @Override
    public float getMinSignalValue()
    {
        if (conventional) {
            // Limits are divided by the reference amplitude so they share the scale of
            // getSampleValue. This is why the reference value is 1.
            return (float) (hwInfoProperties.getConvAmplitudeMinValue() / hwInfoProperties.getConvAmplitudeRefValue());
        } else {
            return (float) (hwInfoProperties.getPASumAmplitudeMinValue() / hwInfoProperties.getPASumAmplitudeRefValue());
        }
    }

    @Override
    public float getMaxSignalValue()
    {
        if (conventional) {
            return (float) (hwInfoProperties.getConvAmplitudeMaxValue() / hwInfoProperties.getConvAmplitudeRefValue());
        } else {
            return (float) (hwInfoProperties.getPASumAmplitudeMaxValue() / hwInfoProperties.getPASumAmplitudeRefValue());
        }
    }

    @Override
    public float getRefSignalValue()
    {
        return 1f;
    }

    @Override
    public Set<Integer> getTriggerIds() { return triggerIds; }

    @Override
    public int getShotCount() { return shotCount; }

    @Override
    public ISignalData getSignal(int frameIndex, int shotIndex) throws IOException
    {
        // Only the requested shot's buffer is refreshed. Other shots may still hold an older
        // frame.
        if(frameIndex != signalDataPartBuffers[shotIndex].getCurrentFrameId())
        {
            signalDataPartBuffers[shotIndex].read(frameIndex);
        }
        // The same SignalData is returned for every frame and shot. A later call changes what an
        // earlier result reports.
        return signalData.reinit(signalDataPartBuffers[shotIndex].getCurrentFrameData() , shotIndex);
    }

    private class SignalData extends ASignalData
    {
        /**
         * Current sample data
         */
        private ICurveData signalData;
        /**
         * The shot index
         */
        private int shotIndex;

        /**
         * @param shotData  the current shot data
         * @param shotIndex the shot index
         * @return this
         */
        public ISignalData reinit(ICurveData shotData, int shotIndex)
        {
            this.signalData = shotData;
            this.shotIndex = shotIndex;
            return this;
        }

        public float getStartTime()
        {
            return startTimes.get(shotIndex);
        }

        public float getEndTime()
        {
            return endTimes.get(shotIndex);
        }

        @Override
        public int getSampleCount()
        {
            return signalData.getSampleCount();
        }

        @Override
        public float getSampleValue(int sampleIndex)
        {
            if (conventional) {
                // Sample values are normalised by the reference amplitude, e.g. raw 256 with
                // reference 1024 gives 0.25.
                return signalData.getValue(sampleIndex) / (float) hwInfoProperties.getConvAmplitudeRefValue();
            } else {
                return signalData.getValue(sampleIndex) / (float) hwInfoProperties.getPASumAmplitudeRefValue();
            }
        }

        @Override
        public float getSampleTime(int sampleIndex)
        {
            // Stored samples are spaced by compressionFactor periods, e.g. start 5, factor 4,
            // period 0.01 and index 10 give 5.4.
            return startTimes.get(shotIndex) + compressionFactor * samplingPeriod * sampleIndex;
        }

        @Override
        public int getNextSampleIndex(float time)
        {
            // The index rounds up to the first sample at or after the time, e.g. an offset of 0.05
            // with step 0.04 gives 1.25, so index 2. It is clamped to the range 0 to sampleCount -
            // 1.
            return MathUtil.clamp((int) Math.ceil((time - getStartTime()) / (compressionFactor * samplingPeriod)), 0, signalData.getSampleCount() - 1);
        }

        @Override
        public int getPreviousSampleIndex(float time)
        {
            // The index rounds down to the last sample at or before the time, e.g. an offset of
            // 0.05 with step 0.04 gives index 1. Times outside the shot are clamped to the first
            // or last sample.
            return MathUtil.clamp((int) Math.floor((time - getStartTime()) / (compressionFactor * samplingPeriod)), 0, signalData.getSampleCount() - 1);
        }
    }
}
