/*
 * Wraps one RaypathContainer.Raypath and exposes its points, times, signed soundpaths and
 * specimen-relative distances and depths, either per point or at an arbitrary instant. Each
 * per-point list is built on first request and cached in a field, so later calls return the same
 * list instance. Every instant-based getter finds the first point whose time is not below the
 * instant and interpolates linearly with the preceding point. Outside the time range it clamps to
 * the first or last point. The radius chooses between planar and curved formulas for distance and
 * depth.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.core.RaypathContainer;
import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.m2m.capture.review.geom.LocalPointDTO;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.sweep.IRaypath;

import java.util.ArrayList;
import java.util.List;

public class RaypathImpl implements IRaypath {
	/**
	 * Index of the point where the ray enters the specimen; soundpaths are measured from it, so
	 * that point gets 0.
	 */
	private final int inputIndex;
	private final RaypathContainer.Raypath raypath;
	/**
	 * Curvature radius passed as z0 to computeDistance and computeDepth; infinity selects the
	 * planar formulas.
	 */
	private final double radius;

	/**
	 * Each cache stays null until its matching getter first runs, and is never rebuilt afterwards.
	 */
	private List<Double> times = null;
	private List<ILocalPoint> points = null;
	private List<Double> soundpaths = null;
	private List<Double> distances = null;
	private List<Double> depths = null;

	public RaypathImpl(final int inputIndex, final RaypathContainer.Raypath raypath, final double radius) {
		this.inputIndex = inputIndex;
		this.raypath = raypath;
		this.radius = radius;
	}

	@Override
	public int getSpecimenInputIndex() {
		return this.inputIndex;
	}

	@Override
	public List<Double> getTimes() {
		if(times==null) {
			times = new ArrayList<Double>(raypath.getPointCount());
			for(int i : MathUtil.count(raypath.getPointCount())) {
				times.add(raypath.getTime(i));
			}
		}
		return times;
	}

	@Override
	public List<ILocalPoint> getPoints() {
		if(points==null) {
			points = new ArrayList<ILocalPoint>(raypath.getPointCount());
			for(int i : MathUtil.count(raypath.getPointCount())) {
				final double x = raypath.getX(i);
				final double y = raypath.getY(i);
				final double z = raypath.getZ(i);
				points.add(new LocalPointDTO(x, y, z));
			}
		}
		return points;
	}

	// Soundpaths are signed: negative before the specimen input point, positive after it.
	@Override
	public List<Double> getSoundpaths() {
		if(soundpaths==null) {
			soundpaths = new ArrayList<Double>(raypath.getPointCount());
			double soundpath = 0.0d;
			// Walks segments backwards from the input point, subtracting each segment length and
			// inserting at the front, so earlier points get increasingly negative values. For
			// points at x 0, 1, 3, 6 with inputIndex 1, the finished list is -1, 0, 2, 5.
			for(int i : MathUtil.range(inputIndex, 1, -1)) {
				final double x1 = raypath.getX(i-1);
				final double y1 = raypath.getY(i-1);
				final double z1 = raypath.getZ(i-1);

				final double x2 = raypath.getX(i);
				final double y2 = raypath.getY(i);
				final double z2 = raypath.getZ(i);

				final double dx = x2-x1;
				final double dy = y2-y1;
				final double dz = z2-z1;

				final double module = Math.sqrt(dx*dx+dy*dy+dz*dz);

				soundpath -= module;
				soundpaths.add(0, soundpath);
			}
			// The input point itself goes after the backward entries, at position inputIndex, with
			// soundpath 0.
			soundpaths.add(0.0d);
			soundpath = 0.0d;
			// Forward segments add positive lengths from the input point up to the last point.
			for(int i : MathUtil.range(inputIndex+1, raypath.getPointCount()-1, 1)) {
				final double x1 = raypath.getX(i-1);
				final double y1 = raypath.getY(i-1);
				final double z1 = raypath.getZ(i-1);

				final double x2 = raypath.getX(i);
				final double y2 = raypath.getY(i);
				final double z2 = raypath.getZ(i);

				final double dx = x2-x1;
				final double dy = y2-y1;
				final double dz = z2-z1;

				final double module = Math.sqrt(dx*dx+dy*dy+dz*dz);

				soundpath += module;
				soundpaths.add(soundpath);
			}
		}
		return soundpaths;
	}

	@Override
	public List<Double> getDistances() {
		if(distances==null) {
			distances = new ArrayList<Double>(raypath.getPointCount());
			for(int i : MathUtil.count(raypath.getPointCount())) {
				final double x = raypath.getX(i);
				final double y = raypath.getY(i);
				final double z = raypath.getZ(i);
				distances.add(computeDistance(radius, x, y, z));
			}
		}
		return distances;
	}

	@Override
	public List<Double> getDepths() {
		if(depths==null) {
			depths = new ArrayList<Double>(raypath.getPointCount());
			for(int i : MathUtil.count(raypath.getPointCount())) {
				final double x = raypath.getX(i);
				final double y = raypath.getY(i);
				final double z = raypath.getZ(i);
				depths.add(computeDepth(radius, x, y, z));
			}
		}
		return depths;
	}

	@Override
	public ILocalPoint getPoint(final double instant) {
		if(instant<=raypath.getTime(0)) {
			final double x = raypath.getX(0);
			final double y = raypath.getY(0);
			final double z = raypath.getZ(0);
			return new LocalPointDTO(x, y, z);
		} else {
			// This branch is reached only when instant exceeds the first time, so the loop stops
			// at index 1 or later and index-1 is valid. Times are expected to ascend; the scan
			// stops at the first time not below instant.
			int index = 0;
			while(index<raypath.getPointCount()) {
				if(raypath.getTime(index)<instant) {
					index++;
				} else {
					break;
				}
			}
			// When the instant is beyond the last time, the result clamps to the last point
			// instead of extrapolating.
			if(index>=raypath.getPointCount()) {
				final double x = raypath.getX(index-1);
				final double y = raypath.getY(index-1);
				final double z = raypath.getZ(index-1);
				return new LocalPointDTO(x, y, z);
			} else {
				final double x1 = raypath.getX(index-1);
				final double y1 = raypath.getY(index-1);
				final double z1 = raypath.getZ(index-1);
				final double t1 = raypath.getTime(index-1);

				final double x2 = raypath.getX(index);
				final double y2 = raypath.getY(index);
				final double z2 = raypath.getZ(index);

				// Times 0, 2, 4 with instant 3 give index 2 and alpha 0.5, halfway between the
				// second and third points. The denominator is positive because t1 < instant <=
				// time(index).
				final double alpha = (instant-t1)/(raypath.getTime(index)-t1);

				return new LocalPointDTO(
						x1+alpha*(x2-x1),
						y1+alpha*(y2-y1),
						z1+alpha*(z2-z1));
			}
		}
	}

	@Override
	public double getSoundpath(final double instant) {
		if(instant<=raypath.getTime(0)) {
			return getSoundpaths().get(0);
		} else {
			int index = 0;
			while(index<raypath.getPointCount()) {
				if(raypath.getTime(index)<instant) {
					index++;
				} else {
					break;
				}
			}
			if(index>=raypath.getPointCount()) {
				return getSoundpaths().get(index-1);
			} else {
				final double t1 = raypath.getTime(index-1);
				final double l1 = getSoundpaths().get(index-1);
				// Interpolates between cached soundpaths, so getSoundpaths() is built here on
				// first use if it has not been already.
				return l1+(instant-t1)/(raypath.getTime(index)-t1)*(getSoundpaths().get(index)-l1);
			}
		}
	}

	@Override
	public double getDistance(final double instant) {
		if(instant<=raypath.getTime(0)) {
			final double x = raypath.getX(0);
			final double y = raypath.getY(0);
			final double z = raypath.getZ(0);
			return computeDistance(radius, x, y, z);
		} else {
			int index = 0;
			while(index<raypath.getPointCount()) {
				if(raypath.getTime(index)<instant) {
					index++;
				} else {
					break;
				}
			}
			if(index>=raypath.getPointCount()) {
				final double x = raypath.getX(index-1);
				final double y = raypath.getY(index-1);
				final double z = raypath.getZ(index-1);
				return computeDistance(radius, x, y, z);
			} else {
				final double x1 = raypath.getX(index-1);
				final double y1 = raypath.getY(index-1);
				final double z1 = raypath.getZ(index-1);
				final double t1 = raypath.getTime(index-1);

				final double x2 = raypath.getX(index);
				final double y2 = raypath.getY(index);
				final double z2 = raypath.getZ(index);

				// The position is interpolated first and the distance is computed from it; for a
				// curved specimen this differs from interpolating the two point distances.
				final double alpha = (instant-t1)/(raypath.getTime(index)-t1);

				return computeDistance(radius,
						x1+alpha*(x2-x1),
						y1+alpha*(y2-y1),
						z1+alpha*(z2-z1));
			}
		}
	}

	@Override
	public double getDepth(final double instant) {
		if(instant<=raypath.getTime(0)) {
			final double x = raypath.getX(0);
			final double y = raypath.getY(0);
			final double z = raypath.getZ(0);
			return computeDepth(radius, x, y, z);
		} else {
			int index = 0;
			while(index<raypath.getPointCount()) {
				if(raypath.getTime(index)<instant) {
					index++;
				} else {
					break;
				}
			}
			if(index>=raypath.getPointCount()) {
				final double x = raypath.getX(index-1);
				final double y = raypath.getY(index-1);
				final double z = raypath.getZ(index-1);
				return computeDepth(radius, x, y, z);
			} else {
				final double x1 = raypath.getX(index-1);
				final double y1 = raypath.getY(index-1);
				final double z1 = raypath.getZ(index-1);
				final double t1 = raypath.getTime(index-1);

				final double x2 = raypath.getX(index);
				final double y2 = raypath.getY(index);
				final double z2 = raypath.getZ(index);

				// As in getDistance, the depth is computed from the interpolated position.
				final double alpha = (instant-t1)/(raypath.getTime(index)-t1);

				return computeDepth(radius,
						x1+alpha*(x2-x1),
						y1+alpha*(y2-y1),
						z1+alpha*(z2-z1));
			}
		}
	}

	// An infinite radius means a planar specimen; otherwise the distance is an angle around the curvature centre.
	private final double computeDistance(final double z0, final double x, final double y, final double z) {
		if(Double.isInfinite(z0)) {
			return x;
		} else {
			return Math.atan2(x, z0-z);
		}
	}

	/**
	 * For a finite z0, depth is the distance from the point (0, z0) in the x-z plane: z0 100, x 0
	 * and z 10 give 90, and computeDistance then gives atan2(0, 90) = 0.
	 */
	private final double computeDepth(final double z0, final double x, final double y, final double z) {
		if(Double.isInfinite(z0)) {
			return z;
		} else {
			return Math.hypot(z0-z, x);
		}
	}

}
