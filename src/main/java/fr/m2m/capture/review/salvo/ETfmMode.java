package fr.m2m.capture.review.salvo;

/**
 * The TFM modes: the wave types (L: longitudinal, T: transversal) of each leg of the path.
 */
public enum ETfmMode {
	LL,
	TT,
	LLL,
	TTT,
	LLLL,
	TTTT,
	LLLLL,
	TTTTT,
	TLT,
	TLL,
	LTT,
	LLT
}
