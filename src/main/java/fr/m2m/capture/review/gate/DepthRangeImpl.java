/*
 * Turns a depth interval into per-shot start and end times by interpolating along each shot's
 * raypath, then clamps every time into the given time window. Both lists are computed on their
 * first call and cached, with one entry per shot in the order of the shots list. Later changes to
 * the shots or to the range are not picked up.
 */
package fr.m2m.capture.review.gate;

import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.DepthRange;
import fr.m2m.capture.review.sweep.IRaypath;
import fr.m2m.capture.review.sweep.IShot;

import java.util.ArrayList;
import java.util.List;

public class DepthRangeImpl extends RangeImpl<DepthRange> implements IDepthRange {

    private final List<IShot> shots;
    /**
     * Window applied to every interpolated time, so even the fallback time for an unreachable
     * depth ends up inside it.
     */
    private final double minTime;
    private final double maxTime;

    private List<Double> startTimes;
    private List<Double> endTimes;

    public DepthRangeImpl(DepthRange range, List<IShot> shots, double minTime, double maxTime) {
        super(range);
        this.shots = shots;
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    public double getStartDepth() {
        return range.getStart();
    }

    public double getEndDepth() {
        return range.getEnd();
    }

    @Override
    public List<Double> getStartTimes() {
        if (startTimes == null) {
            startTimes = new ArrayList<>(shots.size());
            for (IShot shot : shots) {
                startTimes.add(MathUtil.clamp(findTime(shot.getRaypath(), range.getStart()), minTime, maxTime));
            }
        }
        return startTimes;
    }

    @Override
    public List<Double> getEndTimes() {
        if (endTimes == null) {
            endTimes = new ArrayList<>(shots.size());
            for (IShot shot : shots) {
                endTimes.add(MathUtil.clamp(findTime(shot.getRaypath(), range.getEnd()), minTime, maxTime));
            }
        }
        return endTimes;
    }

    /**
     * Linear interpolation of time against depth, reading the times and depths lists at the same
     * indices and expecting depths to grow from point to point. Example: with depths 0, 10, 20 and
     * times 0, 4, 8, a depth of 15 falls between 10 and 20 and gives 4 + (5 / 10) * 4 = 6.
     */
    private static double findTime(IRaypath raypath, double depth) {
        // Check the easy case first
        double firstTime = raypath.getTimes().get(0);
        double firstDepth = raypath.getDepths().get(0);
        if (depth == firstDepth) {
            return firstTime;
        }

        // Check the segments
        double prevTime = firstTime;
        double prevDepth = firstDepth;
        for (int current : MathUtil.range(1, raypath.getPoints().size() - 1)) {
            double time = raypath.getTimes().get(current);
            double pointDepth = raypath.getDepths().get(current);
            // Since depth lies strictly between the two points, pointDepth - prevDepth is positive
            // and the division never hits zero; exact matches take the branch below.
            if (depth > prevDepth && depth < pointDepth) {
                return prevTime + ((depth - prevDepth) / (pointDepth - prevDepth)) * (time - prevTime);
            } else if (depth == pointDepth) {
                return time;
            }
            prevTime = time;
            prevDepth = pointDepth;
        }

        // This should never happen if the depth is well between the min and max depths
        return prevTime;
    }

}
