package fr.m2m.capture.review.colorMap;

/**
 * A color of a color map, each component from 0 to 255.
 */
public interface IColor {

	/**
	 * Get the red component.
	 *
	 * @return the red component.
	 */
	int getRed();

	/**
	 * Get the green component.
	 *
	 * @return the green component.
	 */
	int getGreen();

	/**
	 * Get the blue component.
	 *
	 * @return the blue component.
	 */
	int getBlue();

	/**
	 * Get the alpha component; 255 is opaque.
	 *
	 * @return the alpha component.
	 */
	int getAlpha();
}
