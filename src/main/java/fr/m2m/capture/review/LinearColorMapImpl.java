/*
 * Presents a ColorMap as a linear color map whose values are read from the wrapped map on every
 * call. It returns the positions as value steps and gives an exact color for each step. For other
 * values it blends the colors of the two neighbouring positions linearly. Values outside the
 * positions get the below-min or above-max color.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.uimodel.ColorItem;
import fr.pelnenia.impact.uimodel.ColorMap;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.colorMap.EColorMapType;
import fr.m2m.capture.review.colorMap.IColor;
import fr.m2m.capture.review.colorMap.IDiscreteColorMap;
import fr.m2m.capture.review.colorMap.ILinearColorMap;

import java.awt.Color;
import java.util.LinkedHashSet;
import java.util.Set;

public class LinearColorMapImpl implements ILinearColorMap {

	public ColorMap colorMap;

	public LinearColorMapImpl(ColorMap colorMap) {
		super();
		this.colorMap = colorMap;
	}

	/** {@inheritDoc}  */
	@Override
	public double getMinValue() {
		return colorMap.getMin();
	}

	/** {@inheritDoc}  */
	@Override
	public double getMaxValue() {
		return colorMap.getMax();
	}

	/** {@inheritDoc}  */
	@Override
	public Set<Double> getValueSteps() {
		// Copies the positions into an insertion-ordered set, so their order is kept and duplicate
		// positions collapse into one.
		return new LinkedHashSet<>(colorMap.getPositions());
	}

	/** {@inheritDoc}  */
	@Override
	public IColor getBelowMinColor() {
		return new PaletteColorImpl(ImpactTools.colorItemToColor(colorMap.getBelowMinColor()));
	}

	/** {@inheritDoc}  */
	@Override
	public IColor getAboveMaxColor() {
		return new PaletteColorImpl(ImpactTools.colorItemToColor(colorMap.getAboveMaxColor()));
	}

	/** {@inheritDoc}  */
	@Override
	public IColor getColorForValue(double value) {
		if (value < colorMap.getPositions().get(0))
			return getBelowMinColor();
		int index = 1;
		double upperPosition = 0;
		double lowerPosition = 0;
		java.awt.Color color = ImpactTools.colorItemToColor(colorMap.getAboveMaxColor());

		// Stops at the first position greater than value, or at the last index. With positions [0,
		// 10, 20] and value 15, index moves from 1 to 2.
		while (index < colorMap.getPositions().size() - 1 && colorMap.getPositions().get(index) <= value) {
			index++;
		}

		// This test fails only when value lies beyond the last position; the above-max color set
		// earlier is then returned. With positions [0, 10, 20], value 25 ends at index 2 and 20 >=
		// 25 is false.
		if (colorMap.getPositions().get(index) >= value) {
				
			upperPosition = colorMap.getPositions().get(index);	
			ColorItem upperColorItem = colorMap.getColorItems().get(index);
			
			lowerPosition = colorMap.getPositions().get(index - 1);
			ColorItem lowerColorItem = colorMap.getColorItems().get(index - 1);

			// A value equal to an inner position, such as 10 above, lands in the next interval
			// with factor 1, so it gets that position's own color.
			color = getPalettePixel(value, lowerPosition, upperPosition, lowerColorItem, upperColorItem);
		}
			return new PaletteColorImpl(color);
	}


	/*
	 * *************************** statics ****************************************************
	 */

	private static Color getPalettePixel(double photoX, double minX, double maxX, ColorItem baseColorS, ColorItem targetColorE) {

		Color pixelColor = null;
		// weight of the color at minX, falling linearly to 0 at maxX
		double factor = (maxX - photoX) / (maxX - minX);

		// Each channel is blended, then truncated by the int cast. For example, red 0 and 255 with
		// a factor of 0.5 gives 127.5, which becomes 127.
		double redValue = (baseColorS.getRed() * factor) + (targetColorE.getRed() * (1 - factor));
		double greenValue = (baseColorS.getGreen() * factor) + (targetColorE.getGreen() * (1 - factor));
		double blueValue = (baseColorS.getBlue() * factor) + (targetColorE.getBlue() * (1 - factor));
		double alphaValue = (baseColorS.getAlpha() * factor) + (targetColorE.getAlpha() * (1 - factor));
		pixelColor = new Color((int) redValue, (int) greenValue, (int) blueValue, (int) alphaValue);

		return pixelColor;
	}
	
	
	/** {@inheritDoc}  */
	@Override
	public IColor getColorForValueStep(double value) {
		// Looks up value with List.indexOf, so it must equal a position exactly, as the values
		// returned by getValueSteps do.
		int indexOf = colorMap.getPositions().indexOf(value);
		java.awt.Color color = ImpactTools.colorItemToColor(colorMap.getColorItems().get(indexOf));
		return new PaletteColorImpl(color);
	}

	/** {@inheritDoc}  */
	@Override
	public EColorMapType type() {
		return EColorMapType.LINEAR;
	}

	/** {@inheritDoc}  */
	@Override
	public IDiscreteColorMap asDiscrete() {
		// A linear map has no discrete view; callers check type() before choosing asDiscrete or
		// asLinear.
		return null;
	}

	/** {@inheritDoc}  */
	@Override
	public ILinearColorMap asLinear() {
		return this;
	}

}
