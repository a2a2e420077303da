package fr.m2m.capture.review;

import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.TrajectoryTimeAxis;
import fr.m2m.capture.review.scan.ITimedScan;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An {@link ITimedScan} implementation for use with an {@link Impact}.
 */
public class TimeScanImpl extends AScanImpl implements ITimedScan {
	/**
	 * The only state added to the base scan. Both getters read it on every call, so a null time
	 * axis passed to the constructor makes them throw NullPointerException.
	 */
	private final TrajectoryTimeAxis timeAxis;

	/**
	 * Creates a scan.
	 *
	 * @param impact the {@link Impact} containing this scan.
	 * @param timeAxis the {@link TrajectoryTimeAxis} for this scan.
	 * @param frameAccess the {@link IFrameAccess} to access data.
	 * @param triggerIds the list of trigger IDs.
	 * @param acqInfoProps the {@link AcquisitionInfoProperties}.
	 * @param specimen the {@link ISpecimen} object for describing the specimen.
	 * @param transducers the list of {@link ITransducer}s.
	 * @param transducerFrameOffsets the map linking transducers and frame offset. The
	 *                               non-linear scans may have more than one transducer
	 *                               per frame offset.
	 */
	public TimeScanImpl(Impact impact, TrajectoryTimeAxis timeAxis, IFrameAccess frameAccess,
			Set<Integer> triggerIds, AcquisitionInfoProperties acqInfoProps,
			ISpecimen specimen, List<ITransducer> transducers,
			Map<ITransducer, Integer> transducerFrameOffsets) {
		super(impact, frameAccess, triggerIds, acqInfoProps, specimen, transducers, transducerFrameOffsets);
		this.timeAxis = timeAxis;
	}

	/**
	 * Get the duration of the acquisition.
	 *
	 * @return the duration of the acquisition.
	 */
	public double getDuration() {
		// Returned as the time axis gives it, with no conversion or caching here.
		return timeAxis.getDuration();
	}

	/**
	 * Get the step of the scan.
	 *
	 * @return the step of the scan.
	 */
	public double getStep() {
		return timeAxis.getStep();
	}
}
