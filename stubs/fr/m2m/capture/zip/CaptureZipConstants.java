// Stand-in for the maker's zip library (fr.m2m.capture.zip): the settings of Capture zip acquisitions, over zip4j.
package fr.m2m.capture.zip;

import net.lingala.zip4j.model.Zip4jConfig;

import java.nio.charset.StandardCharsets;

/**
 * The settings of Capture zip acquisitions.
 */
public final class CaptureZipConstants {

	/** How zip files are read and written: UTF-8 names, 64 KiB buffers, UTF-8 passwords. */
	public static final Zip4jConfig zipConfig = new Zip4jConfig(StandardCharsets.UTF_8, 64 * 1024, true);

	/** The password of the encrypted entries (this stand-in's own). */
	static final String PASSWORD = "CaptureReviewStandIn";

	private CaptureZipConstants() {
	}
}
