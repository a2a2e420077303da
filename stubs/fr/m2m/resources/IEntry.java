// Stand-in for the maker's resources library (fr.m2m.resources): one file of an acquisition, on disk or in a zip.
package fr.m2m.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Path;

/**
 * One file (or folder) of an acquisition: a file on disk, or an entry of a zip acquisition.
 */
public interface IEntry {

	/**
	 * @return true when the file (or, for a folder, anything in it) exists
	 */
	boolean exists();

	/**
	 * @return a stream on the file's content
	 * @throws java.io.FileNotFoundException when the file does not exist
	 * @throws IOException when the file cannot be read
	 */
	InputStream read() throws IOException;

	/**
	 * @return a channel on the file's content, with random access
	 * @throws IOException when the file cannot be read
	 */
	SeekableByteChannel readBinary() throws IOException;

	/**
	 * @return a stream that writes the file's content, replacing any former content; the file is written when it is closed
	 * @throws IOException when the file cannot be written
	 */
	OutputStream create() throws IOException;

	/**
	 * @return a channel that writes the file's content, replacing any former content; the file is written when it is closed
	 * @throws IOException when the file cannot be written
	 */
	WritableByteChannel createBinary() throws IOException;

	/**
	 * Deletes the file, or the folder and all it holds; does nothing when it does not exist.
	 * 
	 * @throws IOException when it cannot be deleted
	 */
	void delete() throws IOException;

	/**
	 * @return the entry's name: the file's name for a file on disk, the path inside the zip for a zip entry
	 */
	String getEntryName();

	/**
	 * @return the path on disk that holds the entry: the file itself, or the zip file
	 */
	Path getRootPath();
}
