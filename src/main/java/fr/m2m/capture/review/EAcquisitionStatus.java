package fr.m2m.capture.review;

/**
 * The status of an acquisition file.
 */
public enum EAcquisitionStatus {
	/** The acquisition can be opened. */
	VALID,
	/** The acquisition is damaged; it may be repaired. */
	CORRUPTED,
	/** The acquisition was written by a Capture version that this API does not read. */
	VERSION_NOT_SUPPORTED,
	/** The file is not a known acquisition. */
	UNKNOWN_FILE
}
