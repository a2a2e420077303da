/*
 * Provides the time of a requested frame's trigger data, read through a TriggerDataPartBuffer. The
 * buffer is read only when it holds a different frame. The result is a single reused PositionData
 * view, so each call repoints the object returned by the previous call.
 */
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.scan.ITimedPositionData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;
import fr.m2m.hal.access.buffer.TriggerDataPartBuffer;

import java.io.IOException;
import java.util.Set;

public class TimedScanDataAccessImpl implements ITimedScanDataAccess {
	// Configuration
	private Set<Integer> triggerIds = null;

	// Data
	private final TriggerDataPartBuffer triggerDataBuffer;

	// Temporary data
	private final PositionData positionData = new PositionData();

	/**
	 * The buffer is created without a group or sub-group, unlike the image, echo and channel
	 * accessors.
	 */
	public TimedScanDataAccessImpl(final IFrameAccess access, final Set<Integer> triggerIds) {
		this.triggerIds = triggerIds;
		triggerDataBuffer = new TriggerDataPartBuffer(access);
	}

	@Override
	public Set<Integer> getTriggerIds() {
		return triggerIds;
	}

	@Override
	public ITimedPositionData getTimedPosition(final int frameId) throws IOException {
		// A repeated request for the current frame skips the read.
		if (triggerDataBuffer.getCurrentFrameId() != frameId) {
			triggerDataBuffer.read(frameId);
		}

		return positionData.reinit(triggerDataBuffer.getCurrentFrameData());
	}

	private class PositionData implements ITimedPositionData {
		private IFrameExtractor.ITrigger trigger;

		public PositionData reinit(final IFrameExtractor.ITrigger trigger) {
			this.trigger = trigger;
			return this;
		}

		@Override
		public double getTime() {
			// The trigger time is passed through as a double without scaling, unlike the
			// ref-normalized values of the other accessors.
			return trigger.getTime();
		}
	}
}
