package fr.m2m.capture.review.data.tfm;

/**
 * One pixel of an image or an echo.
 */
public interface IPixelData {

	/**
	 * Get the amplitude of the pixel.
	 *
	 * @return the amplitude.
	 */
	float getValue();

	/**
	 * Get the horizontal coordinate of the pixel.
	 *
	 * @return the horizontal coordinate.
	 */
	float getHorizontalCoord();

	/**
	 * Get the vertical coordinate of the pixel.
	 *
	 * @return the vertical coordinate.
	 */
	float getVerticalCoord();
}
