// Stand-in for the maker's zip library (fr.m2m.capture.zip): how an entry is written in a zip acquisition, over zip4j.
package fr.m2m.capture.zip;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * How an entry is written in a zip acquisition: zip4j's parameters, with the encryption and compression methods
 * given by name and by code.
 */
public class CaptureZipParameters extends ZipParameters {

	/**
	 * @param method the name of a zip4j {@link EncryptionMethod} ("AES", "ZIP_STANDARD", "NONE")
	 */
	public void setEncryptionMethod(String method) {
		setEncryptionMethod(EncryptionMethod.valueOf(method));
	}

	/**
	 * @param code the zip compression method code (0 stored, 8 deflated)
	 */
	public void setCompressionMethod(int code) {
		try {
			setCompressionMethod(CompressionMethod.getCompressionMethodFromCode(code));
		} catch (ZipException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
