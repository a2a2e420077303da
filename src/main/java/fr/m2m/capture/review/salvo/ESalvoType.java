package fr.m2m.capture.review.salvo;

/**
 * The kinds of salvo.
 */
public enum ESalvoType {
	/** A conventional or phased-array salvo, see {@link IStandardSalvo}. */
	STANDARD,
	/** A TFM salvo, see {@link ITfmSalvo}. */
	TFM,
	/** An adaptive TFM salvo, see {@link IAtfmSalvo}. */
	ATFM
}
