/*
 * Gives a TCG curve's gain at a time of flight. It finds the points on either side and passes
 * their gains, with the fraction between them, to MathUtil.interpolate.
 */
package fr.m2m.capture.review.tcg;

import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.m2m.capture.review.gain.ITcgCurve;
import fr.m2m.capture.review.gain.ITcgPoint;

import java.util.Collections;
import java.util.List;

public class TcgCurveImpl implements ITcgCurve {

    private final List<ITcgPoint> points;

    public TcgCurveImpl(List<? extends ITcgPoint> points) {
        this.points = Collections
                .unmodifiableList(points);
    }

    public List<ITcgPoint> getPoints() {
        return this.points;
    }

    public float getGain(float tof) {
        ITcgPoint minus = null;
        ITcgPoint plus = null;

        // Expects ascending tof. With points at 0, 10 and 20, a tof of 15 gives a fraction of 0.5
        // between the last two points.
        for (ITcgPoint point : this.points) {
            if (point.getTof() <= tof) {
                minus = point;
            } else {
                plus = point;
                break;
            }
        }

        if (minus != null) {
            if (plus != null) {
                return (float) MathUtil.interpolate(minus.getGain(),
                        plus.getGain(),
                        (tof - minus.getTof()) / (plus.getTof() - minus.getTof()));
            } else {
                return minus.getGain();
            }
        } else {
            if (plus != null) {
                // Before the first point, the gain rises from 0 at tof 0.
                return (float) MathUtil.interpolate(0, plus.getGain(),
                        tof / plus.getTof());
            } else {
                // Reached only for an empty list, where get(0) throws.
                return this.points.get(0).getGain();
            }
        }
    }
}
