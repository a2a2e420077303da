package fr.m2m.capture.review.salvo;

/**
 * The pulse settings of a salvo.
 */
public interface IPulse {

	/**
	 * Get the voltage of the pulse.
	 *
	 * @return the voltage.
	 */
	double getVoltage();

	/**
	 * Get the width of the pulse.
	 *
	 * @return the width.
	 */
	double getWidth();
}
