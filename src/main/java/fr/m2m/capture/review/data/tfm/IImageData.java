package fr.m2m.capture.review.data.tfm;

import java.util.Collection;
import java.util.List;

/**
 * A recorded TFM image.
 */
public interface IImageData {

	/**
	 * Get the width of the image.
	 *
	 * @return the width.
	 */
	float getWidth();

	/**
	 * Get the height of the image.
	 *
	 * @return the height.
	 */
	float getHeight();

	/**
	 * Get the amplitude at a point, interpolated between the nearest pixels.
	 *
	 * @param horizontalCoord the horizontal coordinate.
	 * @param verticalCoord the vertical coordinate.
	 * @return the amplitude.
	 */
	float getValue(float horizontalCoord, float verticalCoord);

	/**
	 * Get the pixels of the image.
	 *
	 * @return the pixels.
	 */
	Collection<IPixelData> getPixels();

	/**
	 * Get the columns of the image.
	 *
	 * @return the columns, from left to right.
	 */
	List<IColumnData> getColumns();

	/**
	 * Get the rows of the image.
	 *
	 * @return the rows, from top to bottom.
	 */
	List<IRowData> getRows();

	/**
	 * Get the part of the image inside a rectangle.
	 *
	 * @param startHorizontalCoord the left of the rectangle.
	 * @param endHorizontalCoord the right of the rectangle.
	 * @param startVerticalCoord the top of the rectangle.
	 * @param endVerticalCoord the bottom of the rectangle.
	 * @return the pixels of the image inside the rectangle.
	 */
	IImageData limit(float startHorizontalCoord, float endHorizontalCoord, float startVerticalCoord,
			float endVerticalCoord);
}
