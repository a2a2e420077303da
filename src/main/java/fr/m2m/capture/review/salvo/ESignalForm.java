package fr.m2m.capture.review.salvo;

/**
 * The forms of a recorded signal.
 */
public enum ESignalForm {
	/** The envelope of the signal. */
	ENVELOPE,
	/** The signal wave (RF or rectified). */
	WAVE
}
