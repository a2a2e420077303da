/*
 * Exposes the image of one group and sub-group as a grid whose pixel values are divided by ref.
 * getImage reloads the buffer only when it holds another frame, then wraps the frame data in a
 * single reused ImageData view. Column and row indices map to positions by multiplying by
 * horizontalStep and verticalStep from an origin at 0. The index lookups invert that mapping with
 * rounding and clamping.
 */
package fr.m2m.capture.review.dataAccess;

import fr.pelnenia.impact.access.dataAccess.data.AImageData;
import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.m2m.capture.review.data.tfm.IImageData;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;
import fr.m2m.hal.access.buffer.ImageDataPartBuffer;

import java.io.IOException;
import java.util.Set;

public class TfmImageDataAccessImpl implements ITfmImageDataAccess {
	// Configuration
	private final float horizontalStep;
	private final float verticalStep;
	private final Set<Integer> triggerIds;

	private final float min;
	private final float max;
	private final float ref;

	// Data
	private final ImageDataPartBuffer imageDataBuffer;

	// Temporary objects
	private final ImageData imageData = new ImageData();

	public TfmImageDataAccessImpl(final int groupIndex, final int subIndex, final float horizontalStep,
			final float verticalStep, final IFrameAccess access, final Set<Integer> triggerIds, final float min,
			final float max, final float ref) {
		this.horizontalStep = horizontalStep;
		this.verticalStep = verticalStep;
		this.triggerIds = triggerIds;
		this.min = min;
		this.max = max;
		this.ref = ref;

		imageDataBuffer = new ImageDataPartBuffer(access, groupIndex, subIndex);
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
	public IImageData getImage(final int frameId) throws IOException {
		// A repeated request for the same frame reuses the buffered data without reading again.
		if (imageDataBuffer.getCurrentFrameId() != frameId) {
			imageDataBuffer.read(frameId);
		}

		// The same ImageData instance comes back from every call, so a previous result now shows
		// the new frame.
		return imageData.reinit(imageDataBuffer.getCurrentFrameData());
	}

	private class ImageData extends AImageData {
		private IFrameExtractor.IImageData imageData;

		public ImageData reinit(final IFrameExtractor.IImageData imageData) {
			this.imageData = imageData;
			return this;
		}

		@Override
		public float getWidth() {
			// The width spans from the first column to the last, so it counts gaps: 5 columns with
			// step 0.2 give 0.8.
			return horizontalStep * (imageData.getColumnCount() - 1);
		}

		@Override
		public float getHeight() {
			// The height is measured from the first row to the last in the same way: 3 rows with
			// step 0.5 give 1.0.
			return verticalStep * (imageData.getRowCount() - 1);
		}

		@Override
		public int getColumnCount() {
			return imageData.getColumnCount();
		}

		@Override
		public int getRowCount() {
			return imageData.getRowCount();
		}

		@Override
		public float getPixelValue(final int columnIndex, final int rowIndex) {
			// Raw pixel values are divided by ref, matching the min and max bounds and the
			// reference of 1.
			return imageData.getValue(columnIndex, rowIndex) / ref;
		}

		@Override
		public float getHorizontalCoord(final int columnIndex) {
			return horizontalStep * columnIndex;
		}

		@Override
		public float getVerticalCoord(final int rowIndex) {
			return verticalStep * rowIndex;
		}

		@Override
		public int getPreviousColumnIndex(final float position) {
			// The position is divided by the step, rounded down, then clamped to the grid. With
			// step 0.2, position 0.5 gives 2.5, so the previous column is 2 and the next column is
			// 3. Negative positions map to 0 and positions past the edge map to the last column.
			return MathUtil.clamp((int) Math.floor(position / horizontalStep), 0, getColumnCount() - 1);
		}

		@Override
		public int getNextColumnIndex(final float position) {
			return MathUtil.clamp((int) Math.ceil(position / horizontalStep), 0, getColumnCount() - 1);
		}

		@Override
		public int getPreviousRowIndex(final float position) {
			// Rows use the same rounding and clamping as columns, with verticalStep.
			return MathUtil.clamp((int) Math.floor(position / verticalStep), 0, getRowCount() - 1);
		}

		@Override
		public int getNextRowIndex(final float position) {
			return MathUtil.clamp((int) Math.ceil(position / verticalStep), 0, getRowCount() - 1);
		}
	}
}
