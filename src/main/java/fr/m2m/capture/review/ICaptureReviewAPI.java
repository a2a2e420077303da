package fr.m2m.capture.review;

import fr.m2m.capture.review.colorMap.IColorMap;

import java.io.File;
import java.io.IOException;

/**
 * The Capture Review API: checks, repairs and opens Capture acquisitions (<code>*.capture_acq</code>, a folder or a
 * zip file) and opens color palettes.
 */
public interface ICaptureReviewAPI {

	/**
	 * Get the version of the Capture Review API.
	 *
	 * @return the API version.
	 */
	String getCaptureReviewApiVersion();

	/**
	 * Get the version of the Capture software whose acquisitions this API reads.
	 *
	 * @return the Capture software version.
	 */
	String getCaptureSoftwareVersion();

	/**
	 * Get the release date of the API.
	 *
	 * @return the release date.
	 */
	String getReleaseDate();

	/**
	 * Get the version of the software that last wrote an acquisition.
	 *
	 * @param acquisitionFile the acquisition.
	 * @return the software version, or <code>"Unknown"</code> if the file is not a known acquisition.
	 */
	String getAcquisitionSoftwareVersion(File acquisitionFile);

	/**
	 * Compare two software versions.
	 *
	 * @param version1 the first version.
	 * @param version2 the second version.
	 * @return a negative number, zero or a positive number as the first version is older than, the same as or newer
	 *         than the second.
	 */
	int compareSoftwareVersion(String version1, String version2);

	/**
	 * Open an acquisition.
	 *
	 * @param acquisitionFile the acquisition.
	 * @return the acquisition, or <code>null</code> if the file is not a known acquisition.
	 * @throws IOException if the acquisition cannot be read.
	 */
	IAcquisition openAcquisition(File acquisitionFile) throws IOException;

	/**
	 * Open a color palette.
	 *
	 * @param paletteFile the palette file.
	 * @return the color map, or <code>null</code> if the palette has no known color mode.
	 */
	IColorMap openPalette(File paletteFile);

	/**
	 * Check an acquisition.
	 *
	 * @param acquisitionFile the acquisition.
	 * @return the status of the acquisition.
	 */
	EAcquisitionStatus checkAcquisition(File acquisitionFile);

	/**
	 * Repair a corrupted acquisition.
	 *
	 * @param acquisitionFile the acquisition.
	 * @return <code>true</code> if the acquisition was repaired.
	 */
	boolean repairAcquisition(File acquisitionFile);
}
