package fr.m2m.capture.review.colorMap;

/**
 * A color map that gives one color to each band between two steps.
 */
public interface IDiscreteColorMap extends IColorMap {

	/**
	 * Get the color of the band above a step.
	 *
	 * @param step a step of the color map.
	 * @return the color of the band above the step, or <code>null</code> for the last step.
	 */
	IColor getColorAboveStep(double step);

	/**
	 * Get the color of the band below a step.
	 *
	 * @param step a step of the color map.
	 * @return the color of the band below the step, or <code>null</code> for the first step.
	 */
	IColor getColorBelowStep(double step);
}
