package fr.pelnenia.impact.core.utils.io;

import java.util.Date;

/** How the name of a file is shown. */
public interface IFormatOptions {

	/** A size, in bytes, as shown in a name. */
	public String formatSize(long length);

	/** A date as shown in a name. */
	public String formatDate(Date date);
}
