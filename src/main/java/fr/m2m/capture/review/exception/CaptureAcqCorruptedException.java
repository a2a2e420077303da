package fr.m2m.capture.review.exception;

import java.io.IOException;

/**
 * Thrown when an acquisition cannot be opened because its data is corrupted; it may be repaired.
 */
public class CaptureAcqCorruptedException extends IOException {

	private static final long serialVersionUID = 1L;

	public CaptureAcqCorruptedException(Throwable cause) {
		super(cause);
	}
}
