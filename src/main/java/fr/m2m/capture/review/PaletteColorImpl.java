/*
 * Adapts a java.awt.Color to the API's IColor interface, forwarding each channel read to the
 * wrapped color, whose components run from 0 to 255.
 */
package fr.m2m.capture.review;

import fr.m2m.capture.review.colorMap.IColor;

import java.awt.Color;

public class PaletteColorImpl implements IColor {

	private final Color color;

	public PaletteColorImpl(final Color color) {
		super();
		this.color = color;
	}

	/** {@inheritDoc}  */
	@Override
	public int getRed() {
		return color.getRed();
	}

	/** {@inheritDoc}  */
	@Override
	public int getGreen() {
		return color.getGreen();
	}

	/** {@inheritDoc}  */
	@Override
	public int getBlue() {
		return color.getBlue();
	}

	/** {@inheritDoc}  */
	@Override
	public int getAlpha() {
		return color.getAlpha();
	}

}
