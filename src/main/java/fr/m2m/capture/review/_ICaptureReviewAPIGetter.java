package fr.m2m.capture.review;

/**
 * The entry point of the Capture Review API: gives the API and compares software versions.
 */
public interface _ICaptureReviewAPIGetter {

	/**
	 * Get the version of the Capture Review API.
	 *
	 * @return the API version.
	 */
	String getApiVersion();

	/**
	 * Get the Capture Review API.
	 *
	 * @return the API, always the same instance for this getter.
	 */
	ICaptureReviewAPI getCaptureReviewAPI();

	/**
	 * Get the revision of the rules used by {@link #compareVersion(String, String)}.
	 *
	 * @return the revision of the version comparator.
	 */
	int getVersionComparatorRevision();

	/**
	 * Compare two software versions.
	 *
	 * @param version1 the first version.
	 * @param version2 the second version.
	 * @return a negative number, zero or a positive number as the first version is older than, the same as or newer
	 *         than the second.
	 */
	int compareVersion(String version1, String version2);
}
