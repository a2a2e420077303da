package fr.m2m.capture.review.platform;

/**
 * The hardware platforms.
 */
public enum EPlatformType {
	GEKKO,
	MANTIS,
	PANTHER
}
