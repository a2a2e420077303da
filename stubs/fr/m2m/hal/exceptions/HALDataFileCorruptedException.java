// Stand-in for the maker's hardware layer (fr.m2m.hal.exceptions): an acquisition's data file is corrupted.
package fr.m2m.hal.exceptions;

import fr.m2m.resources.IEntry;

/**
 * The data file of an acquisition is corrupted.
 */
public class HALDataFileCorruptedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public HALDataFileCorruptedException(IEntry entry, String message) {
		super(message + " in " + entry.getRootPath() + " (" + entry.getEntryName() + ")");
	}
}
