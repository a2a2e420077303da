/*
 * Places a rectangular area in local coordinates from values supplied by subclasses and the
 * `ITfmArea` contract. The centre comes from offset, depth and radius, and handles both flat and
 * curved surfaces. Each corner is the centre shifted by half the width and half the height along
 * two axes set by tilt and skew. All five points are computed once and cached, and every corner
 * reads the cached centre.
 */
package fr.m2m.capture.review;

import fr.m2m.capture.review.geom.LocalPointDTO;
import fr.m2m.capture.review.geom.VectorDTO;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IVector;
import fr.m2m.capture.review.salvo.ITfmArea;

public abstract class ATfmAreaImpl implements ITfmArea {
	
	private ILocalPoint centerPoint;
	
	private ILocalPoint topLeftPoint;
	
	private ILocalPoint topRightPoint;
	
	private ILocalPoint bottomLeftPoint;
	
	private ILocalPoint bottomRightPoint;
	
	public abstract double getOffset();
	
	public abstract double getDepth();
	
	public abstract double getRadius();
	
	public ILocalPoint getCenterPoint() {
		if(centerPoint == null) {
			final double s = getOffset();
			final double d = getDepth();

			final double r = getRadius();
			// An infinite radius means a flat surface: the offset runs along x and the depth along
			// z.
			if(Double.isInfinite(r)) {
				centerPoint = new LocalPointDTO(s, 0, d);
			} else {
				// On a curved surface the offset acts as an arc length, so s / r is the angle in
				// radians. For r = 100, s = 0 and d = 10, the point is (0, 0, 10), the same as the
				// flat case.
				final double angleCos = Math.cos(s / r);
				final double angleSin = Math.sin(s / r);
				centerPoint = new LocalPointDTO((r - d) * angleSin, 0, r - (r - d) * angleCos);
			}
		}
		return centerPoint;
	}
	
	public ILocalPoint getTopLeftPoint() {
		// Inputs are read only on the first call, so later changes to tilt, skew, width or height
		// are not reflected.
		if(topLeftPoint == null) {
			final double tiltCos = Math.cos(Math.toRadians(getTilt()));
			final double tiltSin = Math.sin(Math.toRadians(getTilt()));

			final double skewCos = Math.cos(Math.toRadians(getSkew()));
			final double skewSin = Math.sin(Math.toRadians(getSkew()));

			// Tilt and skew are in degrees. The two axes are unit length and perpendicular; with
			// both angles at 0 they are (1, 0, 0) and (0, 0, 1).
			IVector widthAxis = new VectorDTO(skewCos * tiltCos, skewSin, skewCos * tiltSin);
			IVector heightAxis = new VectorDTO(-tiltSin, 0, tiltCos);
			
			final double halfWidth = getWidth() / 2.0;
			final double halfHeight = getHeight() / 2.0;
			final ILocalPoint origin = getCenterPoint();
			// For centre (0, 0, 10), width 4, height 2 and zero angles, this gives (-2, 0, 9).
			topLeftPoint = origin.add( widthAxis.mult(-halfWidth) ).add( heightAxis.mult(-halfHeight) );
		}
		return topLeftPoint;
	}
	
	public ILocalPoint getTopRightPoint() {
		if(topRightPoint == null) {
			final double tiltCos = Math.cos(Math.toRadians(getTilt()));
			final double tiltSin = Math.sin(Math.toRadians(getTilt()));

			final double skewCos = Math.cos(Math.toRadians(getSkew()));
			final double skewSin = Math.sin(Math.toRadians(getSkew()));

			IVector widthAxis = new VectorDTO(skewCos * tiltCos, skewSin, skewCos * tiltSin);
			IVector heightAxis = new VectorDTO(-tiltSin, 0, tiltCos);
					
			final double halfWidth = getWidth() / 2.0;
			final double halfHeight = getHeight() / 2.0;
			final ILocalPoint origin = getCenterPoint();
			// Same axes as top-left, with the width step reversed.
			topRightPoint = origin.add( widthAxis.mult(halfWidth) ).add( heightAxis.mult(-halfHeight) );
		}
		return topRightPoint;
	}
	
	public ILocalPoint getBottomLeftPoint() {
		if(bottomLeftPoint == null) {
			final double tiltCos = Math.cos(Math.toRadians(getTilt()));
			final double tiltSin = Math.sin(Math.toRadians(getTilt()));

			final double skewCos = Math.cos(Math.toRadians(getSkew()));
			final double skewSin = Math.sin(Math.toRadians(getSkew()));

			IVector widthAxis = new VectorDTO(skewCos * tiltCos, skewSin, skewCos * tiltSin);
			IVector heightAxis = new VectorDTO(-tiltSin, 0, tiltCos);
			
			final double halfWidth = getWidth() / 2.0;
			final double halfHeight = getHeight() / 2.0;
			final ILocalPoint origin = getCenterPoint();
			// Same axes as top-left, with the height step reversed.
			bottomLeftPoint = origin.add( widthAxis.mult(-halfWidth) ).add( heightAxis.mult(halfHeight) );
		}
		return bottomLeftPoint;
	}
	
	public ILocalPoint getBottomRightPoint() {
		if(bottomRightPoint == null) {
			final double tiltCos = Math.cos(Math.toRadians(getTilt()));
			final double tiltSin = Math.sin(Math.toRadians(getTilt()));

			final double skewCos = Math.cos(Math.toRadians(getSkew()));
			final double skewSin = Math.sin(Math.toRadians(getSkew()));

			IVector widthAxis = new VectorDTO(skewCos * tiltCos, skewSin, skewCos * tiltSin);
			IVector heightAxis = new VectorDTO(-tiltSin, 0, tiltCos);
			
			final double halfWidth = getWidth() / 2.0;
			final double halfHeight = getHeight() / 2.0;
			final ILocalPoint origin = getCenterPoint();
			// Both steps are positive, the opposite corner to top-left.
			bottomRightPoint = origin.add( widthAxis.mult(halfWidth) ).add( heightAxis.mult(halfHeight) );
		}
		return bottomRightPoint;
	}
}
