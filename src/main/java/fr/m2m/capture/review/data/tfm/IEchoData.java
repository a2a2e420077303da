package fr.m2m.capture.review.data.tfm;

import java.util.List;

/**
 * A recorded echo: a line of pixels, horizontal or vertical.
 */
public interface IEchoData {

	/**
	 * Get the length of the echo.
	 *
	 * @return the length.
	 */
	float getLength();

	/**
	 * Get the amplitude at a coordinate along the echo, interpolated between the two nearest pixels.
	 *
	 * @param coord the coordinate along the echo.
	 * @return the amplitude.
	 */
	float getValue(float coord);

	/**
	 * Get the pixels of the echo.
	 *
	 * @return the pixels.
	 */
	List<IPixelData> getPixels();
}
