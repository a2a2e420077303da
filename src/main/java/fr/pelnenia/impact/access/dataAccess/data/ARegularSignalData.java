/*
 * Places signal samples at regular times starting at startTime, so sample times, the end time and
 * neighbour indices come from arithmetic; sample values are left to subclasses.
 */
package fr.pelnenia.impact.access.dataAccess.data;

import fr.pelnenia.impact.core.utils.maths.MathUtil;

/**
 * <table><td>
 * Cet élément est une 'decoration' de la classe 'ASignalData' de<br>
 * M2M "Standard Review API".<br>
 * Il ajoute les méthode pratique.
 * 
 * </td></table>
 * 
 * 
 */

abstract public class ARegularSignalData extends ASignalData
{
    public ARegularSignalData(final float startTime, final float stepTime, final int sampleCount)
    {
        super();
        this.startTime = startTime;
        this.stepTime = stepTime;
        this.sampleCount = sampleCount;
    }

    private final float startTime;

    private final float stepTime;

    private final int sampleCount;

    public float getStartTime()
    {
        return this.startTime;
    }

    public float getEndTime()
    {
        // Time of the last sample: start 10, step 0.25 and 5 samples give 11; with one sample the
        // end equals the start.
        return this.startTime + this.stepTime * (this.sampleCount - 1);
    }

    @Override
    public int getSampleCount()
    {
        return this.sampleCount;
    }

    @Override
    public float getSampleTime(final int sampleIndex)
    {
        return this.startTime + sampleIndex * this.stepTime;
    }

    @Override
    public int getNextSampleIndex(final float time)
    {
        // Time is shifted by startTime before dividing: 10.6 with start 10 and step 0.25 gives
        // 2.4, so next is 3 (time 10.75) and previous 2 (time 10.5). Clamping keeps times outside
        // the signal on the first or last sample.
        final int nextIndex = (int) Math.ceil((time - this.startTime) / this.stepTime);
        return MathUtil.clamp(nextIndex, 0, this.sampleCount - 1);
    }

    @Override
    public int getPreviousSampleIndex(final float time)
    {
        final int previousIndex = (int) Math.floor((time - this.startTime) / this.stepTime);
        return MathUtil.clamp(previousIndex, 0, this.sampleCount - 1);
    }
}
