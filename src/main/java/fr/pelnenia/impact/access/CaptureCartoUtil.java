/*
 * Static helpers that walk an Impact model to the rafale picked by index, and hand it, or the
 * trajectory and transducer reference around it, to ImpactTools to build position accessors and
 * carto checks. Rafale lookup goes calibration, rafale set, rafale list, then List.get, so an
 * out-of-range index throws there. The first-axis builders do not use rafaleIndex. The plain
 * builders take the scanning trajectory from the application's acquisition layout, while the
 * acquisition variants get it from GekkoPosUtil. The second-axis builders return a plain increment
 * accessor when ImpactTools.isBrasSinus holds; otherwise they need the emitter's transducer
 * reference orientation and a shot count.
 */
package fr.pelnenia.impact.access;

import fr.pelnenia.impact.core.position.IAxisPositionAccessor;
import fr.pelnenia.impact.uimodel.Calibration;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.MotionTrajectory;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.Rafales;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.uimodel.TransducerReference;
import fr.pelnenia.impact.util.ImpactTools;

import java.util.List;

public class CaptureCartoUtil {

	public static boolean isCarto( final Impact impactComponent , final int rafaleIndex ) {
		return ImpactTools.isCarto(impactComponent, getRafale(impactComponent, rafaleIndex));
	}
	
	public static double[] computePseudoTransducerOffset(final Impact impactComponent, final int rafaleIndex, final int shotIndex) {
		
		// The middle argument is fixed at 0.0, so only the rafale and the shot index vary between
		// calls.
		return ImpactTools.computePseudoTransducerOffset(getRafale(impactComponent, rafaleIndex), 0.0, shotIndex);
		
	}
	
	public static IAxisPositionAccessor buildFirstAxisPositionAccessor( final Impact impactComponent , final int rafaleIndex ) {
		final MotionTrajectory trajectory = getTrajectory(impactComponent);
		return ImpactTools.buildScanningPositionAccessor(trajectory);
	}

	public static IAxisPositionAccessor buildAcquisitionFirstAxisPositionAccessor(final Impact impactComponent, final int rafaleIndex) {
		final MotionTrajectory trajectory = GekkoPosUtil.getAcquisitionTrajectory(impactComponent);
		return ImpactTools.buildScanningPositionAccessor(trajectory);
	}


	public static IAxisPositionAccessor buildAcquisitionSecondAxisPositionAccessor(final Impact impactComponent , final int rafaleIndex ) {
		
		if ( ImpactTools.isBrasSinus(impactComponent) ) {
			return ImpactTools.buildIncrementPositionAccessor(GekkoPosUtil.getAcquisitionTrajectory(impactComponent));
		}
		
		// Unlike buildSecondAxisPositionAccessor, the reference is searched in the acquisition
		// motion from GekkoPosUtil rather than in the Impact itself.
		final TransducerReference reference = ImpactTools.findTransducerReference(GekkoPosUtil.getMotion(impactComponent), getTransducer(impactComponent, rafaleIndex));
		
		final Rafale rafale = getRafale(impactComponent, rafaleIndex);
		// The total is the shot count times the sequence count of the same rafale, e.g. 4 and 3
		// give 12; the non-acquisition builder takes this total from its caller instead.
		final int shotCount = ImpactTools.getShotCount(rafale) * ImpactTools.getSequenceCount(rafale);
			
		return ImpactTools.buildCartoIncrementPositionAccessor(GekkoPosUtil.getAcquisitionTrajectory(impactComponent), reference.getOrientation(), rafale, shotCount);

	}

	public static IAxisPositionAccessor buildSecondAxisPositionAccessor( 
						final Impact impactComponent , 
						final int rafaleIndex,
						final int shotCount ) {
		
		// Bras-sinus setups need only the trajectory, so no transducer reference is looked up and
		// shotCount is not used on this path.
		if ( ImpactTools.isBrasSinus(impactComponent) ) {
			return ImpactTools.buildIncrementPositionAccessor(getTrajectory(impactComponent));
		}
		
		final TransducerReference reference = ImpactTools.findTransducerReference(impactComponent, getTransducer(impactComponent, rafaleIndex));
		
		final Rafale rafale = getRafale(impactComponent, rafaleIndex);
			
		return ImpactTools.buildCartoIncrementPositionAccessor(getTrajectory(impactComponent), reference.getOrientation(), rafale, shotCount);
	}

	private static Calibration getCalibration(final Impact impactComponent) {
		return impactComponent.getCalibration();
	}
	
	private static Rafales getRafales(final Impact impactComponent) {
		return getCalibration(impactComponent).getRafales();
	}

	private static List<Rafale> getRafaleList(final Impact component) {
		return getRafales(component).getRafale();
	}

	/**
	 * Throws IndexOutOfBoundsException when rafaleIndex is negative or not below the list size.
	 */
	public static Rafale getRafale(final Impact component, final int rafaleIndex) {
		return getRafaleList(component).get(rafaleIndex);
	}

	/**
	 * The emission transducer is the one both second-axis builders use to find the transducer
	 * reference.
	 */
	public static Transducer getTransducer(final Impact component, final int rafaleIndex) {
		return getRafale(component, rafaleIndex).getTransducerEmission();
	}

	/**
	 * @return the scanning trajectory.
	 */
	private static MotionTrajectory getTrajectory(final Impact impactComponent) {

		return impactComponent.getApplication().getFamilleApp().getLayoutAcquisition().getAnalysisOffset().getTrajectory();
	}
	
}
