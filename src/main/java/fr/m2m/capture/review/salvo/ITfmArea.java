package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.geometry.ILocalPoint;

/**
 * A rectangular TFM area in the specimen. Angles are in degrees.
 */
public interface ITfmArea {

	/**
	 * Get the width of the area.
	 *
	 * @return the width of the area.
	 */
	double getWidth();

	/**
	 * Get the height of the area.
	 *
	 * @return the height of the area.
	 */
	double getHeight();

	/**
	 * Get the skew angle of the area.
	 *
	 * @return the skew angle.
	 */
	double getSkew();

	/**
	 * Get the tilt angle of the area.
	 *
	 * @return the tilt angle.
	 */
	double getTilt();

	/**
	 * Get the distance between two pixels of a row.
	 *
	 * @return the horizontal step.
	 */
	double getHorizontalStep();

	/**
	 * Get the distance between two pixels of a column.
	 *
	 * @return the vertical step.
	 */
	double getVerticalStep();

	/**
	 * Get the amplitude fidelity of the area.
	 *
	 * @return the amplitude fidelity.
	 */
	double getAmplitudeFidelity();

	/**
	 * Get the center of the area.
	 *
	 * @return the center point.
	 */
	ILocalPoint getCenterPoint();

	/**
	 * Get the top left corner of the area.
	 *
	 * @return the top left point.
	 */
	ILocalPoint getTopLeftPoint();

	/**
	 * Get the top right corner of the area.
	 *
	 * @return the top right point.
	 */
	ILocalPoint getTopRightPoint();

	/**
	 * Get the bottom left corner of the area.
	 *
	 * @return the bottom left point.
	 */
	ILocalPoint getBottomLeftPoint();

	/**
	 * Get the bottom right corner of the area.
	 *
	 * @return the bottom right point.
	 */
	ILocalPoint getBottomRightPoint();
}
