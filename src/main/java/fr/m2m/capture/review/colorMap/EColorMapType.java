package fr.m2m.capture.review.colorMap;

/**
 * The kinds of color map.
 */
public enum EColorMapType {
	/** Colors by bands between the steps, see {@link IDiscreteColorMap}. */
	DISCRETE,
	/** Colors interpolated between the steps, see {@link ILinearColorMap}. */
	LINEAR
}
