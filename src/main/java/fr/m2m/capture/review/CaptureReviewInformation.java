package fr.m2m.capture.review;

import fr.pelnenia.impact.util.VersionTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The versions and release date of the Capture Review API, read from the resource
 * <code>captureReview.properties</code> that the build fills in.
 */
public final class CaptureReviewInformation {

	private static final String RESOURCE = "captureReview.properties";

	private static CaptureReviewInformation instance;

	private final String captureReviewApiVersion;
	private final String captureSoftwareVersion;
	private final String releaseDate;

	private CaptureReviewInformation() {
		Properties properties = new Properties();
		try (InputStream in = CaptureReviewInformation.class.getResourceAsStream(RESOURCE)) {
			if (in == null) {
				throw new IllegalStateException("Missing resource " + RESOURCE);
			}
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		captureReviewApiVersion = properties.getProperty("captureReviewApiVersion");
		captureSoftwareVersion = properties.getProperty("captureSoftwareVersion");
		releaseDate = properties.getProperty("releaseDate");
	}

	/**
	 * @return the information of this build of the API.
	 */
	public static synchronized CaptureReviewInformation get() {
		if (instance == null) {
			instance = new CaptureReviewInformation();
		}
		return instance;
	}

	/**
	 * @return the version of the Capture Review API.
	 */
	public String getCaptureReviewApiVersion() {
		return captureReviewApiVersion;
	}

	/**
	 * @return the version of the Capture software whose acquisitions the API reads.
	 */
	public String getCaptureSoftwareVersion() {
		return captureSoftwareVersion;
	}

	/**
	 * @return the Capture software version as a comparable id, see {@link VersionTools}.
	 */
	public long getCaptureSoftwareVersionId() {
		return VersionTools.getSoftwareVersionId(captureSoftwareVersion).getId();
	}

	/**
	 * @return the release date of the API.
	 */
	public String getReleaseDate() {
		return releaseDate;
	}
}
