package fr.pelnenia.impact.core.utils.io;

import java.io.File;
import java.nio.file.FileAlreadyExistsException;

/** The file that a conversion would write already exists. */
public class CaptureConvertFileExistException extends FileAlreadyExistsException {

	private static final long serialVersionUID = 1L;

	public CaptureConvertFileExistException(File file) {
		// The absolute path becomes the exception's file and message, whatever the working folder.
		super(file.getAbsolutePath());
	}
}
