// Stand-in for the maker's hardware layer (fr.m2m.hal.exceptions): a file of an acquisition holds invalid data.
package fr.m2m.hal.exceptions;

import fr.m2m.resources.CaptureFileEntry;
import fr.m2m.resources.IEntry;

import java.io.File;

/**
 * A file of an acquisition holds data that cannot be read.
 */
public class HALInvalidDataException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final IEntry entry;

	public HALInvalidDataException(IEntry entry, Throwable cause) {
		super("Invalid data in " + entry.getRootPath() + " (" + entry.getEntryName() + ")", cause);
		this.entry = entry;
	}

	public HALInvalidDataException(File file, Throwable cause) {
		this(new CaptureFileEntry(file), cause);
	}

	/**
	 * @return the entry that holds the invalid data
	 */
	public IEntry getEntry() {
		return entry;
	}
}
