package fr.m2m.capture.review;

/**
 * The languages of the names given by the API.
 */
public enum ELang {
	/** English. */
	EN,
	/** French. */
	FR
}
