/*
 * Exposes the scan data of one recording from an Impact model, a frame access, trigger ids,
 * acquisition info and the scan, all fixed at construction. The two `has` methods report which
 * scan kinds exist, and each `create` method builds a new data-access object over the shared frame
 * access and trigger ids. For encoded scans it picks one position extractor per axis. On a
 * cylindrical part whose axis follows THETA, that extractor is scaled so linear travel becomes
 * degrees.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.GekkoPosUtil;
import fr.pelnenia.impact.core.position.extractor.IPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.MultPositionExtractor;
import fr.pelnenia.impact.uimodel.Cao2D5Cyl;
import fr.pelnenia.impact.uimodel.CylindreExterne;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.m2m.capture.review.dataAccess.EncodedScanDataAccessImpl;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;
import fr.m2m.capture.review.dataAccess.TimedScanDataAccessImpl;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scan.IScanRecording;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.util.Set;

public class ScanRecordingImpl implements IScanRecording {
	
	private final Impact impact;
	private final IFrameAccess frameAccess;
	private final Set<Integer> triggerIds;
	private final AcquisitionInfoProperties acqInfoProperties;
	private final IScan scan;
	
	public ScanRecordingImpl(Impact impact, IFrameAccess frameAccess, Set<Integer> triggerIds, AcquisitionInfoProperties acqInfoProperties, IScan scan) {
		
		this.impact = impact;
		this.frameAccess = frameAccess;
		this.triggerIds = triggerIds;
		this.acqInfoProperties = acqInfoProperties;
		this.scan = scan;
	}
	
	@Override
	public boolean hasTimedScan() {
		
		// Every acquisition that is not a snapshot is reported as having a timed scan.
		return !acqInfoProperties.isSnapshot();
	}
	
	@Override
	public boolean hasEncodedScan() {
		
		// An encoded scan is reported only when the trajectory mode is Scanning.
		return GekkoPosUtil.getTrajectoryMode(impact) == GekkoPosUtil.ETrajectoryMode.Scanning;
	}
	
	@Override
	public ITimedScanDataAccess createTimedScanDataAccess() {
		
		// Each call builds a new access object over the same frame access and trigger ids; nothing
		// is cached here.
		return new TimedScanDataAccessImpl(frameAccess, triggerIds);
	}
	
	@Override
	public IEncodedScanDataAccess createEncodedScanAccess() {
		
		// When scanning is not enabled this returns null, so callers must check the result before
		// use.
		if (GekkoPosUtil.isScanningEnabled(impact)) {
			// The cast requires the piece to be a PieceParametrique; any other piece type throws
			// ClassCastException.
			PieceParametrique piece = (PieceParametrique) impact.getPrepVerif().getPiece();
			
			IPositionExtractor scanPosExtractor = null;
			// Because && binds tighter than ||, the plain linear extractor is kept if the geometry
			// is neither an external cylinder nor a cylindrical 2.5D CAD, or if the main axis is
			// not THETA; only a cylinder scanned along THETA takes the else branch.
			if (!(piece.getGeometrie() instanceof CylindreExterne) && !(piece.getGeometrie() instanceof Cao2D5Cyl)
					|| (scan.asEncodedScan().getMainAxisDirection() != EAxisDirection.THETA)) {
				scanPosExtractor = GekkoPosUtil.getScanningPositionExtractor(impact, 0, acqInfoProperties.getHardwareAxisInversion());
			} else {
				// The third control offset is used as the cylinder radius for the conversion
				// below.
				double radius = GekkoPosUtil.getControlOffsets(impact)[2];
				IPositionExtractor linearExtractor = GekkoPosUtil.getScanningPositionExtractor(impact, 0, acqInfoProperties.getHardwareAxisInversion());
				// The factor 180/(π·r) turns arc length into degrees: with r = 50, a travel of
				// about 78.54 gives 78.54·180/(π·50) = 90 degrees.
				scanPosExtractor = new MultPositionExtractor(180 / (Math.PI * radius), linearExtractor);
			}
			
			IPositionExtractor incPosExtractor = null;
			// The increment axis follows the same rule, tested against the second axis direction
			// instead of the main one.
			if (!(piece.getGeometrie() instanceof CylindreExterne) && !(piece.getGeometrie() instanceof Cao2D5Cyl)
					|| (scan.asEncodedScan().getSecondAxisDirection() != EAxisDirection.THETA)) {
				incPosExtractor = GekkoPosUtil.getIncrementPositionExtractor(impact, 0, acqInfoProperties.getHardwareAxisInversion());
			} else {
				double radius = GekkoPosUtil.getControlOffsets(impact)[2];
				IPositionExtractor linearExtractor = GekkoPosUtil.getIncrementPositionExtractor(impact, 0, acqInfoProperties.getHardwareAxisInversion());
				incPosExtractor = new MultPositionExtractor(180 / (Math.PI * radius), linearExtractor);
			}
			
			// Skew positions are never scaled, whatever the geometry.
			IPositionExtractor skewPosExtractor = GekkoPosUtil.getSkewPositionExtractor(impact, 0, acqInfoProperties.getHardwareAxisInversion());
			
			// All three extractors were built with index 0 and the same hardware axis inversion,
			// so they read positions consistently.
			return new EncodedScanDataAccessImpl(scanPosExtractor, incPosExtractor, skewPosExtractor, frameAccess, triggerIds);
		} else {
			return null;
		}
	}
}
