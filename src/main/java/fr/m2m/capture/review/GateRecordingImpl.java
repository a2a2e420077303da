/*
 * Builds the data accessors for one gate of one salvo, from the frame metadata that frameAccess
 * reports for that salvo and gate. Each factory method first checks which kind of data the frame
 * holds, and returns null when there is none. Otherwise it gathers the shot count, the sample step
 * from the reception transducer and the mono flag. It also builds per-shot start and end time
 * lists from the gate range, each clamped to the digitization window. All of these values go into
 * the matching accessor.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.collection.list.FloatList;
import fr.m2m.capture.collection.list.tools.FloatListTools;
import fr.m2m.capture.collection.opertor.unary.FloatUnaryOperator;
import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;
import fr.m2m.capture.review.dataAccess.StandardPeakDataAccessImpl;
import fr.m2m.capture.review.dataAccess.StandardPeakEchoDataAccessImpl;
import fr.m2m.capture.review.dataAccess.StandardSignalDataAccessImpl;
import fr.m2m.capture.review.gate.IGateRecording;
import fr.m2m.capture.review.gate.IRange;
import fr.m2m.capture.review.salvo.IDigitization;
import fr.m2m.hal.access.IFrameAccess;

import java.util.Optional;
import java.util.Set;

public class GateRecordingImpl implements IGateRecording {

	private final int salvoId;
	private final int gateId;
	private final Rafale rafale;
	private final IFrameAccess frameAccess;
	private final HardwareInfoProperties hwInfoProperties;
	private final IRange range;
	private final Set<Integer> triggerIds;

	/**
	 * Optional digitization window; when empty, the computed start and end times pass through
	 * unchanged.
	 */
	private final Optional<IDigitization> digitizationOpt;

	public GateRecordingImpl(final int salvoId, final int gateId, final Rafale rafale, final IFrameAccess frameAccess,
			final HardwareInfoProperties hwInfoProperties, final IRange range, final Set<Integer> triggerIds,
			final IDigitization digitization) {
		super();
		this.salvoId = salvoId;
		this.gateId = gateId;
		this.rafale = rafale;
		this.frameAccess = frameAccess;
		this.hwInfoProperties = hwInfoProperties;
		this.range = range;
		this.triggerIds = triggerIds;
		// A null digitization is accepted and stored as an empty Optional, so the clamping
		// operators never dereference null.
		digitizationOpt = Optional.ofNullable(digitization);
	}

	@Override
	public boolean hasPeak() {
		// True when either peak kind is present, matching the two branches of
		// createPeakDataAccess.
		return frameAccess.getFrameInfo().hasPeakData(salvoId, gateId)
				|| frameAccess.getFrameInfo().hasPeakEchoData(salvoId, gateId);
	}

	@Override
	public boolean hasSignal() {
		return frameAccess.getFrameInfo().hasSignalData(salvoId, gateId);
	}

	@Override
	public Set<Integer> getCompressionFactors() {
		return frameAccess.getFrameInfo().getSignalCompressionFactors(salvoId, gateId);
	}

	/**
	 * @return le standard peak data access ou null
	 */
	@Override
	public IStandardPeakDataAccess createPeakDataAccess() {
		// Echo data is checked before plain peak data, so a gate holding both gets the echo
		// accessor.
		if (frameAccess.getFrameInfo().hasPeakEchoData(salvoId, gateId)) {
			final int shotCount = frameAccess.getFrameInfo().getShotCount(salvoId);
			// For a DEPTH range the list lengths come from the range's own per-shot times, not
			// from shotCount.
			final FloatList startTimes = computeStartTimes(range, shotCount, digitizationOpt);
			final FloatList endTimes = computeEndTimes(range, shotCount, digitizationOpt);
			final float dt = (float) ImpactTools.getDt(rafale.getTransducerReception());
			final boolean mono = ImpactTools.isMono(rafale);

			return new StandardPeakEchoDataAccessImpl(salvoId, gateId, shotCount, startTimes, endTimes, dt, frameAccess,
					triggerIds, hwInfoProperties, mono);
		} else if (frameAccess.getFrameInfo().hasPeakData(salvoId, gateId)) {
			final int shotCount = frameAccess.getFrameInfo().getShotCount(salvoId);
			final FloatList startTimes = computeStartTimes(range, shotCount, digitizationOpt);
			final FloatList endTimes = computeEndTimes(range, shotCount, digitizationOpt);
			final float dt = (float) ImpactTools.getDt(rafale.getTransducerReception());
			final boolean mono = ImpactTools.isMono(rafale);

			return new StandardPeakDataAccessImpl(salvoId, gateId, shotCount, startTimes, endTimes, dt, frameAccess,
					triggerIds, hwInfoProperties, mono);
		}
		return null;
	}

	/**
	 * @return le standard signal data access ou null
	 */
	@Override
	public IStandardSignalDataAccess createSignalDataAccess(int signalIndex) {
		// signalIndex is handed to the accessor without any range check here.
		if (hasSignal()) {
			final int shotCount = frameAccess.getFrameInfo().getShotCount(salvoId);
			final FloatList startTimes = computeStartTimes(range, shotCount, digitizationOpt);
			final FloatList endTimes = computeEndTimes(range, shotCount, digitizationOpt);
			final float dt = (float) ImpactTools.getDt(rafale.getTransducerReception());
			final boolean mono = ImpactTools.isMono(rafale);

			return new StandardSignalDataAccessImpl(salvoId, gateId, shotCount, startTimes, endTimes, dt, signalIndex,
					frameAccess, triggerIds, hwInfoProperties, mono);
		}

		return null;
	}

	/*
	 * *************************** statics ****************************************************
	 */

	private static FloatList computeStartTimes(final IRange range, final int shotCount,
			final Optional<IDigitization> digitizationOpt) {
		// Raises any time below the digitization start up to it. For example, with digitStart
		// 10.0, a time of 8.5 becomes 10.0 and 12.0 stays 12.0.
		final FloatUnaryOperator operator = new FloatUnaryOperator() {

			@Override
			public float operate(final float time) {
				if (digitizationOpt.isPresent()) {
					final IDigitization digitization = digitizationOpt.get();
					if (time < digitization.getDigitStart()) {
						return (float) digitization.getDigitStart();
					}
				}

				return time;
			}

		};

		switch (range.type()) {
		case SOUNDPATH:
			// A soundpath range has one start time shared by all shots. With a start of 5.0 and 3
			// shots, the list is [5.0, 5.0, 5.0] before clamping.
			return FloatListTools.transform(
					FloatListTools.nplicate((float) range.asSoundpathRange().getStartTime(), shotCount), operator);
		case DEPTH:
			// A depth range already holds one start time per shot; the doubles are narrowed to
			// float before clamping.
			return FloatListTools.transform(FloatListTools.extract(range.asDepthRange().getStartTimes(), Double::floatValue), operator);
		default:
			// Any range type other than SOUNDPATH or DEPTH makes the accessor factories throw.
			throw new UnsupportedOperationException();
		}

	}

	private static FloatList computeEndTimes(final IRange range, final int shotCount,
			final Optional<IDigitization> digitizationOpt) {

		// Lowers any time above the digitization end down to it. For example, with digitEnd 50.0,
		// a time of 60.0 becomes 50.0.
		final FloatUnaryOperator operator = new FloatUnaryOperator() {

			@Override
			public float operate(final float time) {
				if (digitizationOpt.isPresent()) {
					final IDigitization digitization = digitizationOpt.get();
					if (time > digitization.getDigitEnd()) {
						return (float) digitization.getDigitEnd();
					}
				}

				return time;
			}

		};

		switch (range.type()) {
		case SOUNDPATH:
			// Same repetition as for start times, using the soundpath end time for every shot.
			return FloatListTools.transform(
					FloatListTools.nplicate((float) range.asSoundpathRange().getEndTime(), shotCount), operator);
		case DEPTH:
			return FloatListTools.transform(FloatListTools.extract(range.asDepthRange().getEndTimes(), Double::floatValue), operator);
		default:
			throw new UnsupportedOperationException();
		}
	}

}
