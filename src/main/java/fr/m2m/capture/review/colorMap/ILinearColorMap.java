package fr.m2m.capture.review.colorMap;

/**
 * A color map that interpolates the colors between two steps.
 */
public interface ILinearColorMap extends IColorMap {

	/**
	 * Get the color set at a step.
	 *
	 * @param value a step of the color map.
	 * @return the color of the step.
	 */
	IColor getColorForValueStep(double value);
}
