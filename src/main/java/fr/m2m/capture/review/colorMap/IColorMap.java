package fr.m2m.capture.review.colorMap;

import java.util.Set;

/**
 * A color map (palette): the colors given to values between a minimum and a maximum.
 */
public interface IColorMap {

	/**
	 * Get the minimum value of the color map.
	 *
	 * @return the minimum value.
	 */
	double getMinValue();

	/**
	 * Get the maximum value of the color map.
	 *
	 * @return the maximum value.
	 */
	double getMaxValue();

	/**
	 * Get the values where the colors of the color map are set.
	 *
	 * @return the steps, in increasing order.
	 */
	Set<Double> getValueSteps();

	/**
	 * Get the color of the values below the minimum.
	 *
	 * @return the color below the minimum.
	 */
	IColor getBelowMinColor();

	/**
	 * Get the color of the values above the maximum.
	 *
	 * @return the color above the maximum.
	 */
	IColor getAboveMaxColor();

	/**
	 * Get the color of a value.
	 *
	 * @param value the value.
	 * @return the color of the value.
	 */
	IColor getColorForValue(double value);

	/**
	 * Get the kind of color map.
	 *
	 * @return the kind of color map.
	 */
	EColorMapType type();

	/**
	 * Get this color map as a discrete one.
	 *
	 * @return this color map, or <code>null</code> if it is not discrete.
	 */
	IDiscreteColorMap asDiscrete();

	/**
	 * Get this color map as a linear one.
	 *
	 * @return this color map, or <code>null</code> if it is not linear.
	 */
	ILinearColorMap asLinear();
}
