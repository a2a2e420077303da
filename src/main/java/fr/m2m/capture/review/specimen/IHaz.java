package fr.m2m.capture.review.specimen;

/**
 * The heat affected zone of a weld.
 */
public interface IHaz
{

	/**
	 * Get the shape of the zone.
	 *
	 * @return the shape of the zone.
	 */
	EHazType getType();

	/**
	 * Get the width of the zone.
	 *
	 * @return the width.
	 */
	double getWidth();
}
