package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.gate.IGate;

import java.util.List;

/**
 * A conventional or phased-array salvo.
 */
public interface IStandardSalvo extends ISalvo {

	/**
	 * Get the TOFD settings.
	 *
	 * @return the TOFD settings, or <code>null</code> if the salvo is not a TOFD salvo.
	 */
	ITofdSettings getTofdSettings();

	/**
	 * Get the gates: the digitization gate and the synchro gate when present, then the other gates.
	 *
	 * @return the gates of the salvo.
	 */
	List<IGate> getGates();

	/**
	 * Get the synchro gate.
	 *
	 * @return the synchro gate, or <code>null</code> if not present.
	 */
	IGate getSynchroGate();
}
