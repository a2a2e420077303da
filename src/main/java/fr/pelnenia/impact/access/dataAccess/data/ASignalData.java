/*
 * Adapts a sampled signal to ISignalData: subclasses give the sample count, values, times and
 * neighbour lookups, and from them come linear interpolation at any time, a list view of the
 * samples and a time-window view. The sample list hands out one shared SampleData whose index is
 * overwritten on each get, so getPreviousSample, getNextSample and the elements of getSamples are
 * all that same object. limit reuses one cached window object across calls.
 */
package fr.pelnenia.impact.access.dataAccess.data;

import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;

import java.util.AbstractList;
import java.util.List;

/**
 * <table><td>
 * Cet élément est une 'decoration' de la classe 'SignalData' de<br>
 * M2M "Standard Review API".<br>
 * Il ajoute les méthode pratique.
 * 
 * </td></table>
 * 
 * 
 */

abstract public class ASignalData implements ISignalData
{
    public ASignalData()
    {
        super();
    }

    /**
     * Created once per signal and returned by getSamples; it holds no values, only this signal and
     * the reused element.
     */
    private final List<ISampleData> sampleList = new SampleDataList(this);

    abstract public int getSampleCount();

    abstract public float getSampleValue(final int sampleIndex);

    abstract public float getSampleTime(final int sampleIndex);

    @Override
    public List<ISampleData> getSamples()
    {
        return this.sampleList;
    }

    /**
     * Goes through the shared list, so the returned sample is repointed by the next get, including
     * a following getNextSample call.
     */
    public ISampleData getPreviousSample(final float time)
    {
        return this.sampleList.get(getPreviousSampleIndex(time));
    }

    public ISampleData getNextSample(final float time)
    {
        return this.sampleList.get(getNextSampleIndex(time));
    }

    abstract public int getNextSampleIndex(final float time);

    abstract public int getPreviousSampleIndex(final float time);

    @Override
    public float getValue(final float time)
    {
        int previousSampleIndex = this.getPreviousSampleIndex(time);
        final float previousSampleTime = this.getSampleTime(previousSampleIndex);

        final int nextSampleIndex = this.getNextSampleIndex(time);
        final float nextSampleTime = this.getSampleTime(nextSampleIndex);
        // Equal indices, from a time on a sample or clamped at an edge, return that sample and
        // skip the zero-width division.
        if (nextSampleIndex == previousSampleIndex)
        {
            return this.getSampleValue(previousSampleIndex);
        }

        // Linear blend weighted by distance to the other sample: times 1 and 3 with values 4 and 8
        // at time 1.5 give 0.75 * 4 + 0.25 * 8 = 5.
        final float value = (nextSampleTime - time) / (nextSampleTime - previousSampleTime)
                * this.getSampleValue(previousSampleIndex) + (time - previousSampleTime)
                / (nextSampleTime - previousSampleTime) * this.getSampleValue(nextSampleIndex);

        return value;
    }

    private static class SampleDataList extends AbstractList<ISampleData>
    {
        public SampleDataList(final ASignalData signalData)
        {
            super();
            this.signalData = signalData;
            this.sampleData = new SampleData(signalData);
        }

        @Override
        public ISampleData get(final int index)
        {
            // Moves the one SampleData to this index with no range check of its own; size follows
            // getSampleCount on each call.
            this.sampleData.sampleIndex = index;
            return this.sampleData;
        }

        @Override
        public int size()
        {
            return this.signalData.getSampleCount();
        }

        private final ASignalData signalData;

        private final SampleData sampleData;
    }

    /**
     * Reused sample view that reads value and time from the signal at sampleIndex, set only by the
     * owning list.
     */
    private static class SampleData implements ISampleData
    {
        public SampleData(final ASignalData signalData)
        {
            super();
            this.signalData = signalData;
        }

        @Override
        public float getValue()
        {
            return this.signalData.getSampleValue(this.sampleIndex);
        }

        @Override
        public float getTime()
        {
            return this.signalData.getSampleTime(this.sampleIndex);
        }

        private final ASignalData signalData;

        private int sampleIndex;
    }

    /**
     * Created lazily by limit and reused, so every call returns the same object reinitialized with
     * new bounds.
     */
    private LimitedSignalData limitedSignalData;

    @Override
    public ISignalData limit(final float startTime, final float endTime)
    {
        // With no samples the signal itself is returned and no window is built.
        if (this.getSampleCount() <= 0)
        {
            return this;
        }

        // The first kept sample is the next one at startTime and the last the previous one at
        // endTime; with regular steps of 0.25 from 0, limits 0.1 and 0.9 keep indices 1 to 3.
        final int firstSampleIndex = this.getNextSampleIndex(startTime);
        final int lastSampleIndex = this.getPreviousSampleIndex(endTime);
        if (this.limitedSignalData == null)
        {
            this.limitedSignalData = new LimitedSignalData(this);
        }
        final ISignalData newSignalData = this.limitedSignalData.reinit(startTime,
                endTime,
                firstSampleIndex,
                lastSampleIndex);
        return newSignalData;
    }
}
