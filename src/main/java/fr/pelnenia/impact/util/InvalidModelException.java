package fr.pelnenia.impact.util;

import java.io.IOException;

/**
 * The Impact model of a file cannot be read as the software needs it.
 */
public class InvalidModelException extends IOException {

	private static final long serialVersionUID = 1L;

	public InvalidModelException(final String message) {
		super(message);
	}
}
