/*
 * Presents a UI-model sound path range as an ISoundpathRange, reading the start and end times on
 * each call from the range held by RangeImpl.
 */
package fr.m2m.capture.review.gate;

import fr.pelnenia.impact.uimodel.SoundpathRange;

public class SoundPathRangeImpl extends RangeImpl<SoundpathRange> implements ISoundpathRange {

    public SoundPathRangeImpl(SoundpathRange range) {
        super(range);
    }

    @Override
    public double getStartTime() {
        return range.getStart();
    }

    @Override
    public double getEndTime() {
        return range.getEnd();
    }

}
