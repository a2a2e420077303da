/*
 * Immutable ISoundpathRange built from explicit start and end times; type and asSoundpathRange
 * come from the interface defaults, so asSoundpathRange returns this object.
 */
package fr.m2m.capture.review.gate.dto;

import fr.m2m.capture.review.gate.ISoundpathRange;

public class SoundPathRangeDTO implements ISoundpathRange {

    private final double startTime;
    private final double endTime;

    public SoundPathRangeDTO(double startTime, double endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public double getEndTime() {
        return endTime;
    }
}
