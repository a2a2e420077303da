/*
 * Gives a DAC curve's value at a time of flight for an entered amplitude. It finds the points on
 * either side of that time and passes their values, with the fraction of the way between them, to
 * MathUtil.interpolate.
 */
package fr.m2m.capture.review.tcg;

import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.m2m.capture.review.gain.IDacCurve;
import fr.m2m.capture.review.gain.IDacPoint;

import java.util.Collections;
import java.util.List;

public class DacCurveImpl implements IDacCurve {

    private final List<IDacPoint> points;

    public DacCurveImpl(List<? extends IDacPoint> points) {
        this.points = Collections
                .unmodifiableList(points);
    }

    public List<IDacPoint> getPoints() {
        return this.points;
    }

    public float getValue(float tof, float amplitude) {
        IDacPoint minus = null;
        IDacPoint plus = null;

        // Assumes the points are sorted by ascending tof. The scan keeps the last point at or
        // before tof and stops at the first point after it. With points at 10, 20 and 30, a tof of
        // 25 gives minus 20, plus 30 and a fraction of 0.5.
        for (IDacPoint point : this.points) {
            if (point.getTof() <= tof) {
                minus = point;
            } else {
                plus = point;
                break;
            }
        }

        if (minus != null) {
            if (plus != null) {
                return (float) MathUtil.interpolate(minus.getValue(amplitude),
                        plus.getValue(amplitude),
                        (tof - minus.getTof()) / (plus.getTof() - minus.getTof()));
            } else {
                return minus.getValue(amplitude);
            }
        } else {
            if (plus != null) {
                // Before the first point, the blend runs from 0 at tof 0 up to that point's value.
                return (float) MathUtil.interpolate(0, plus.getValue(amplitude),
                        tof / plus.getTof());
            } else {
                // Reached only for an empty list, where get(0) throws IndexOutOfBoundsException.
                return this.points.get(0).getValue(amplitude);
            }
        }
    }
}
