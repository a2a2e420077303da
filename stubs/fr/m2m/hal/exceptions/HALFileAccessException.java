// Stand-in for the maker's hardware layer (fr.m2m.hal.exceptions): a file of an acquisition cannot be read or written.
package fr.m2m.hal.exceptions;

import fr.m2m.resources.CaptureFileEntry;
import fr.m2m.resources.IEntry;

import java.io.File;

/**
 * A file of an acquisition cannot be read or written.
 */
public class HALFileAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public HALFileAccessException(IEntry entry, Throwable cause) {
		super("Cannot access " + entry.getRootPath() + " (" + entry.getEntryName() + ")", cause);
	}

	public HALFileAccessException(IEntry entry) {
		this(entry, null);
	}

	public HALFileAccessException(File file, Throwable cause) {
		this(new CaptureFileEntry(file), cause);
	}

	public HALFileAccessException(File file) {
		this(file, null);
	}
}
