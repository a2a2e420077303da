// Stand-in for the maker's zip library (fr.m2m.capture.zip): one entry of a zip acquisition's central directory, over zip4j.
package fr.m2m.capture.zip;

import net.lingala.zip4j.model.FileHeader;

/**
 * One entry of a zip acquisition's central directory.
 */
public class CaptureFileHeader {

	final FileHeader header;

	CaptureFileHeader(FileHeader header) {
		this.header = header;
	}

	/**
	 * @return the entry's path inside the zip
	 */
	public String getFileName() {
		return header.getFileName();
	}
}
