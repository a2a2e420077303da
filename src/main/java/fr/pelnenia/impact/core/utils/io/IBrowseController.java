package fr.pelnenia.impact.core.utils.io;

import java.io.File;

/** Browsing of files. */
public interface IBrowseController {

	/** True when the file can be browsed into. */
	public boolean isBrowsable(File file);
}
