package fr.m2m.capture.review.data.tfm;

import java.util.List;

/**
 * One row of an image.
 */
public interface IRowData {

	/**
	 * Get the vertical coordinate of the row.
	 *
	 * @return the vertical coordinate.
	 */
	float getVerticalCoord();

	/**
	 * Get the width of the row.
	 *
	 * @return the width.
	 */
	float getWidth();

	/**
	 * Get the amplitude at a horizontal coordinate, interpolated between the two nearest pixels.
	 *
	 * @param horizontalCoord the horizontal coordinate.
	 * @return the amplitude.
	 */
	float getValue(float horizontalCoord);

	/**
	 * Get the pixels of the row.
	 *
	 * @return the pixels, from left to right.
	 */
	List<IPixelData> getPixels();
}
