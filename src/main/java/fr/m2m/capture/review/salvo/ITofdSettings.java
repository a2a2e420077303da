package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.gate.IGate;

/**
 * The TOFD settings of a salvo.
 */
public interface ITofdSettings {

	/**
	 * Get the PCS (probe center separation) for TOFD.
	 *
	 * @return the PCS.
	 */
	double getPcs();

	/**
	 * Get the time delay for TOFD.
	 *
	 * @return the time delay.
	 */
	double getTimeDelay();

	/**
	 * Get the lateral wave time.
	 *
	 * @return the lateral wave time.
	 */
	double getLateralWaveTime();

	/**
	 * Get the back wall echo time.
	 *
	 * @return the back wall echo time.
	 */
	double getBackWallEchoTime();

	/**
	 * Get the gate detecting the lateral wave.
	 *
	 * @return the gate, or <code>null</code> if there is none.
	 */
	IGate getLateralWaveGate();

	/**
	 * Get the gate detecting the back wall echo.
	 *
	 * @return the gate, or <code>null</code> if there is none.
	 */
	IGate getBackWallEchoGate();
}
