package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.gate.IGate;

/**
 * The digitization settings of a salvo.
 */
public interface IDigitization {

	/**
	 * Get the start of the digitization.
	 *
	 * @return the start time.
	 */
	double getDigitStart();

	/**
	 * Get the end of the digitization.
	 *
	 * @return the end time.
	 */
	double getDigitEnd();

	/**
	 * Get the time between two samples.
	 *
	 * @return the sampling period.
	 */
	double getSamplingPeriod();

	/**
	 * Get the time delay of the salvo.
	 *
	 * @return the time delay.
	 */
	double getTimeDelay();

	/**
	 * Get the signal conditioning.
	 *
	 * @return the signal conditioning, or <code>null</code> if there is none.
	 */
	String getConditioning();

	/**
	 * Get the gate recording the digitized signal.
	 *
	 * @return the digitization gate, or <code>null</code> if there is none.
	 */
	IGate getDigitGate();

	/**
	 * Get the form of the digitized signal.
	 *
	 * @return the signal form.
	 */
	ESignalForm getSignalForm();
}
