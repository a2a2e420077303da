/*
 * Hands out one CaptureReviewAPI, created on the first request and cached in the field, so that
 * API's helper initialisation runs only then; version data is delegated to
 * CaptureReviewInformation and VersionTools.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.util.VersionTools;

public class CaptureReviewAPIGetter implements _ICaptureReviewAPIGetter {
	private ICaptureReviewAPI captureReviewAPI;

	@Override
	public String getApiVersion() {
		return CaptureReviewInformation.get().getCaptureReviewApiVersion();
	}

	@Override
	public ICaptureReviewAPI getCaptureReviewAPI() {
		// Created on first call and reused by every later call on this getter.
		if (captureReviewAPI == null) {
			captureReviewAPI = new CaptureReviewAPI();
		}
		return captureReviewAPI;
	}

	@Override
	public int getVersionComparatorRevision() {
		return 1;
	}
	
	@Override
	public int compareVersion(String version1, String version2) {
		return VersionTools.compare(version1, version2);
	}

}
