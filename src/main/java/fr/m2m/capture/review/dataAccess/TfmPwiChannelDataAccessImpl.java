/*
 * Exposes the signals of one group and sub-group as normalized curves keyed by shot number and
 * reception channel. The constructor walks shots 0 to shotCount-1 and, for each, every reception
 * id, giving each pair a ChannelDataPartBuffer at consecutive part and channel slots. getSignal
 * finds the pair's buffer, reads the frame only when the buffer holds another one, and returns one
 * reused ChannelData view. Sample values and the bounds are divided by ref, so the reference value
 * is 1.
 */
package fr.m2m.capture.review.dataAccess;

import fr.pelnenia.impact.access.dataAccess.data.ASignalData;
import fr.pelnenia.impact.core.MapKey2;
import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;
import fr.m2m.hal.access.buffer.ChannelDataPartBuffer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TfmPwiChannelDataAccessImpl implements ITfmPwiChannelDataAccess {
	// Configuration
	private final int shotCount;
	private final Set<Integer> receptionChannelIds;
	private final float startTime;
	private final float endTime;

	private final float samplingPeriod;
	private final Set<Integer> triggerIds;

	private final float min;
	private final float max;
	private final float ref;

	// Data
	private final Map<MapKey2<Integer, Integer>, ChannelDataPartBuffer> channelDataBufferMap = new HashMap<>();

	// Temporary objects
	private final ChannelData channelData = new ChannelData();

	/**
	 * The fields are set before the loop because the loop reads getShotCount and the reception set
	 * back through the getters.
	 */
	public TfmPwiChannelDataAccessImpl(final int groupIndex, final int subIndex, final int shotCount,
			final Set<Integer> receptionChannelIds, final float startTime, final float endTime,
			final float samplingPeriod, final IFrameAccess access, final Set<Integer> triggerIds, final float min,
			final float max, final float ref) {
		this.shotCount = shotCount;
		this.receptionChannelIds = receptionChannelIds;
		this.startTime = startTime;
		this.endTime = endTime;
		this.samplingPeriod = samplingPeriod;
		this.triggerIds = triggerIds;
		this.min = min;
		this.max = max;
		this.ref = ref;

		int partIndex = 0;
		int channelIndex = 0;
		// Every shot uses the same reception set, and slots are given in shot order, then in
		// reception-set iteration order. With 2 shots, 3 reception ids and parts of 4 channels,
		// shot 0 fills part 0 slots 0-2. Shot 1's first id takes part 0 slot 3 and its last two
		// ids land in part 1 slots 0 and 1.
		for (int shotId = 0; shotId < getShotCount(); shotId++) {
			for (int receptionChannelId : getReceptionChannelIds(shotId)) {
				final MapKey2<Integer, Integer> key = new MapKey2<>(shotId, receptionChannelId);

				channelDataBufferMap.put(key, new ChannelDataPartBuffer(access, groupIndex, subIndex, partIndex, channelIndex));

				// Get next channel index
				channelIndex++;

				// Switch to next part?
				if (channelIndex >= access.getFrameInfo().getChannelCount(groupIndex, subIndex, partIndex)) {
					// Once a part's channel count is reached, the next pair starts at slot 0 of
					// the following part.
					channelIndex = 0;
					partIndex++;
				}
			}
		}
	}

	@Override
	public float getSamplingPeriod() {
		return samplingPeriod;
	}

	@Override
	public float getMinSignalValue() {
		return min / ref;
	}

	@Override
	public float getMaxSignalValue() {
		return max / ref;
	}

	@Override
	public float getRefSignalValue() {
		return 1.0f;
	}

	@Override
	public Set<Integer> getTriggerIds() {
		return triggerIds;
	}

	@Override
	public int getShotCount() {
		return shotCount;
	}

	@Override
	public Set<Integer> getReceptionChannelIds(final int shotId) {
		// The shot number is ignored because all shots share one reception set.
		return receptionChannelIds;
	}

	@Override
	public ISignalData getSignal(final int frameId, final int shotId, final int receptionChannelId)
			throws IOException {
		// Only pairs built by the constructor have a buffer; a shot at or beyond shotCount, or an
		// unknown reception id, gets null here.
		final ChannelDataPartBuffer buffer = channelDataBufferMap.get(new MapKey2<>(shotId, receptionChannelId));

		// Each buffer remembers its last frame, so asking again for the same frame and pair skips
		// the read.
		if (buffer.getCurrentFrameId() != frameId) {
			buffer.read(frameId);
		}

		// The same ChannelData is returned for every pair and frame, so callers must read a signal
		// before the next getSignal call.
		return channelData.reinit(buffer.getCurrentFrameData());
	}

	private class ChannelData extends ASignalData {
		private IFrameExtractor.ICurveData channelData;

		public ChannelData reinit(final IFrameExtractor.ICurveData channelData) {
			this.channelData = channelData;
			return this;
		}

		@Override
		public float getStartTime() {
			return startTime;
		}

		@Override
		public float getEndTime() {
			return endTime;
		}

		@Override
		public float getSampleValue(final int sampleIndex) {
			return channelData.getValue(sampleIndex) / ref;
		}

		@Override
		public float getSampleTime(final int sampleIndex) {
			// Times grow linearly from startTime: with start 1.0 and period 0.25, index 4 is at
			// 2.0.
			return startTime + samplingPeriod * sampleIndex;
		}

		@Override
		public int getSampleCount() {
			return channelData.getSampleCount();
		}

		@Override
		public int getNextSampleIndex(final float time) {
			// The time is converted to a fractional index and rounded up, then clamped to the
			// curve. With start 0 and period 0.25, time 0.6 gives 2.4, so this returns 3 and
			// getPreviousSampleIndex returns 2.
			return MathUtil.clamp((int) Math.ceil((time - startTime) / samplingPeriod), 0, getSampleCount() - 1);
		}

		@Override
		public int getPreviousSampleIndex(final float time) {
			return MathUtil.clamp((int) Math.floor((time - startTime) / samplingPeriod), 0, getSampleCount() - 1);
		}
	}
}
