package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.scanner.IEncodedAxis;

/**
 * An axis of an encoded scan. Positions are in mm, or in degrees for a {@link EAxisDirection#THETA} axis.
 */
public interface IScanAxis {

	/**
	 * @return the direction of the axis.
	 */
	EAxisDirection getDirection();

	/**
	 * @return the sign of the axis.
	 */
	EAxisSign getSign();

	/**
	 * @return the first position of the scan on this axis.
	 */
	double getFirstPosition();

	/**
	 * @return the last position of the scan on this axis.
	 */
	double getLastPosition();

	/**
	 * @return the step between two positions on this axis.
	 */
	double getStep();

	/**
	 * @return the encoder axis of the scanner that gives this axis, or <code>null</code> if none.
	 */
	IEncodedAxis getEncodedAxis();

	/**
	 * Convert a position on this axis to a coordinate along its direction. The position is handed on as it is:
	 * the scan applies the sign of the axis where it moves along the direction.
	 *
	 * @param position the position on the axis.
	 * @return the coordinate along the direction.
	 */
	double getAxisPosition(double position);

	/**
	 * Convert a coordinate along the direction of this axis to a position on the axis: the inverse of
	 * {@link #getAxisPosition(double)}.
	 *
	 * @param coord the coordinate along the direction.
	 * @return the position on the axis.
	 */
	double getAxisProjection(double coord);
}
