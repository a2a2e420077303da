package fr.pelnenia.impact.util;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * An input/output operation failed because the disk is full.
 */
public class FullDiskException extends IOException {

	private static final long serialVersionUID = 1L;

	/** The messages of the system when a disk is full (Linux/macOS, Windows). */
	public static final Pattern PATTERN = Pattern.compile("No space left on device|There is not enough space on the disk",
			Pattern.CASE_INSENSITIVE);

	public FullDiskException(final String message) {
		super(message);
	}

	public FullDiskException(final IOException cause) {
		super(cause.getMessage(), cause);
	}

	/**
	 * @return true when the exception, or one of its causes, says that the disk is full
	 */
	public static boolean match(final IOException exception) {
		for (Throwable current = exception; current != null; current = current.getCause()) {
			if (current instanceof FullDiskException
					|| current.getMessage() != null && PATTERN.matcher(current.getMessage()).find()) {
				return true;
			}
		}
		return false;
	}
}
