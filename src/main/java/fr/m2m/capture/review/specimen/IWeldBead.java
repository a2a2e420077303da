package fr.m2m.capture.review.specimen;

/**
 * A weld bead, a right triangle in section.
 */
public interface IWeldBead
{

	/**
	 * Get the height of the bead.
	 *
	 * @return the height.
	 */
	double getHeight();

	/**
	 * Get the length of the bead.
	 *
	 * @return the length.
	 */
	double getLength();

	/**
	 * Get the angle of the bead.
	 *
	 * @return the angle, in degrees.
	 */
	double getAngle();

	/**
	 * Get the external length of the bead: the hypotenuse of its section.
	 *
	 * @return the external length.
	 */
	double getExternalLength();

	/**
	 * Get the throat of the bead: the altitude of its section drawn to the hypotenuse.
	 *
	 * @return the throat.
	 */
	double getThroat();
}
