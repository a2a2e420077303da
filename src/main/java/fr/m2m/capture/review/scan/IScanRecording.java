package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;

/**
 * The positions recorded during a scan.
 */
public interface IScanRecording {

	/**
	 * @return <code>true</code> if each frame holds its time.
	 */
	boolean hasTimedScan();

	/**
	 * @return <code>true</code> if each frame holds its encoder positions.
	 */
	boolean hasEncodedScan();

	/**
	 * @return the access to the time of each frame.
	 */
	ITimedScanDataAccess createTimedScanDataAccess();

	/**
	 * @return the access to the encoder positions of each frame, or <code>null</code> if scanning is not enabled.
	 */
	IEncodedScanDataAccess createEncodedScanAccess();
}
