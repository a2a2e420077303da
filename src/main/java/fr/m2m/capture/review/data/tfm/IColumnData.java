package fr.m2m.capture.review.data.tfm;

import java.util.List;

/**
 * One column of an image.
 */
public interface IColumnData {

	/**
	 * Get the horizontal coordinate of the column.
	 *
	 * @return the horizontal coordinate.
	 */
	float getHorizontalCoord();

	/**
	 * Get the height of the column.
	 *
	 * @return the height.
	 */
	float getHeight();

	/**
	 * Get the amplitude at a vertical coordinate, interpolated between the two nearest pixels.
	 *
	 * @param verticalCoord the vertical coordinate.
	 * @return the amplitude.
	 */
	float getValue(float verticalCoord);

	/**
	 * Get the pixels of the column.
	 *
	 * @return the pixels, from top to bottom.
	 */
	List<IPixelData> getPixels();
}
