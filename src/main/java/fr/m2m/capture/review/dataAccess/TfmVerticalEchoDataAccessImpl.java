/*
 * Exposes the vertical echo of one group and sub-group as a list of pixels, with one entry per
 * peak whose list index is the row. getVerticalEcho reloads the buffer only when it holds another
 * frame, then wraps the frame data in one reused EchoData list. The list hands out a single shared
 * PixelData that is repointed at each requested row. Values and the min and max bounds are divided
 * by ref, hence the reference of 1.
 */
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.tfm.IPixelData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;
import fr.m2m.hal.access.buffer.VerticalEchoDataPartBuffer;

import java.io.IOException;
import java.util.AbstractList;
import java.util.List;
import java.util.Set;

public class TfmVerticalEchoDataAccessImpl implements ITfmVerticalEchoDataAccess {
	private final float horizontalStep;
	private final float verticalStep;
	private final Set<Integer> triggerIds;

	private final float min;
	private final float max;
	private final float ref;

	// Data
	private final VerticalEchoDataPartBuffer echoDataBuffer;

	// Temporary object
	private final EchoData echoData = new EchoData();

	/**
	 * All list elements share this cursor, so the pixel from one get is overwritten by the next
	 * get.
	 */
	private final PixelData pixelData = new PixelData();

	public TfmVerticalEchoDataAccessImpl(final int groupIndex, final int subIndex, final float horizontalStep,
			final float verticalStep, final IFrameAccess access, final Set<Integer> triggerIds, final float min,
			final float max, final float ref) {
		this.horizontalStep = horizontalStep;
		this.verticalStep = verticalStep;
		this.triggerIds = triggerIds;
		this.min = min;
		this.max = max;
		this.ref = ref;

		echoDataBuffer = new VerticalEchoDataPartBuffer(access, groupIndex, subIndex);
	}

	@Override
	public float getMinImageValue() {
		return min / ref;
	}

	@Override
	public float getMaxImageValue() {
		return max / ref;
	}

	@Override
	public float getRefImageValue() {
		return 1.0f;
	}

	@Override
	public Set<Integer> getTriggerIds() {
		return triggerIds;
	}

	@Override
	public List<IPixelData> getVerticalEcho(final int frameId) throws IOException {
		// The read is skipped when the buffer already holds the requested frame.
		if (echoDataBuffer.getCurrentFrameId() != frameId) {
			echoDataBuffer.read(frameId);
		}

		// The returned list is the same instance on every call and now views the latest frame.
		return echoData.reinit(echoDataBuffer.getCurrentFrameData());
	}

	private class EchoData extends AbstractList<IPixelData> {
		private IFrameExtractor.IEchoData echoData;

		public EchoData reinit(final IFrameExtractor.IEchoData echoData) {
			this.echoData = echoData;
			return this;
		}

		@Override
		public IPixelData get(final int index) {
			// The list index is used directly as the row, with no range check here.
			return pixelData.reinit(echoData, index);
		}

		@Override
		public int size() {
			// The list length is the number of peaks, so a frame without peaks gives an empty
			// list.
			return echoData.getPeakCount();
		}
	}

	private class PixelData implements IPixelData {
		private IFrameExtractor.IEchoData echoData;

		/**
		 * -1 marks a cursor not yet pointed at any row.
		 */
		private int rowIndex = -1;

		public PixelData reinit(final IFrameExtractor.IEchoData echoData, final int rowIndex) {
			this.echoData = echoData;
			this.rowIndex = rowIndex;
			return this;
		}

		@Override
		public float getValue() {
			return echoData.getValue(rowIndex) / ref;
		}

		@Override
		public float getHorizontalCoord() {
			// The horizontal position is the peak's sample index scaled by horizontalStep: sample
			// 20 with step 0.05 is at 1.0.
			return echoData.getSampleIndex(rowIndex) * horizontalStep;
		}

		@Override
		public float getVerticalCoord() {
			// The vertical position comes from the row index: row 3 with step 0.5 is at 1.5.
			return rowIndex * verticalStep;
		}
	}
}
