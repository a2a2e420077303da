// Stands in for the maker's hardware layer (HAL) frame decoding: one frame of data.bin, in the layout written down in
// fr.m2m.hal.CaptureHalPlatformApiProvider.
package fr.m2m.hal.access;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The data of one frame, read from its bytes.
 */
final class FrameExtractor implements IFrameExtractor {

	static final int SIGNAL = 1;
	static final int PEAK = 2;
	static final int PEAK_ECHO = 3;
	static final int GAIN = 4;
	static final int PROFILE = 5;
	static final int IMAGE = 6;
	static final int H_ECHO = 7;
	static final int V_ECHO = 8;
	static final int CHANNEL = 9;

	/**
	 * A block's header: its kind and where it belongs.
	 */
	record BlockKey(int kind, int group, int sub, int i, int j) {
	}

	private final int frameId;

	/**
	 * The whole frame, header included, in native byte order.
	 */
	private final ByteBuffer frame;

	/**
	 * Where each block's body starts in the frame.
	 */
	private final Map<BlockKey, Integer> bodies = new LinkedHashMap<>();

	/**
	 * @param frameId the frame's id
	 * @param frame the whole frame, header included, in native byte order
	 * @throws IOException if a block is of an unknown kind or runs past the frame's end
	 */
	FrameExtractor(final int frameId, final ByteBuffer frame) throws IOException {
		this.frameId = frameId;
		this.frame = frame;

		int offset = FrameAccess.FRAME_HEADER_SIZE + Integer.BYTES * frame.getInt(20);
		while (offset < frame.limit()) {
			if (offset + 5 * Integer.BYTES > frame.limit()) {
				throw new IOException("Frame " + frameId + ": block header runs past the frame's end");
			}
			final BlockKey key = new BlockKey(frame.getInt(offset), frame.getInt(offset + 4), frame.getInt(offset + 8),
					frame.getInt(offset + 12), frame.getInt(offset + 16));
			final int body = offset + 5 * Integer.BYTES;
			bodies.put(key, body);
			offset = body + bodySize(key.kind(), body);
			if (offset > frame.limit()) {
				throw new IOException("Frame " + frameId + ": block " + key + " runs past the frame's end");
			}
		}
	}

	private int bodySize(final int kind, final int body) throws IOException {
		switch (kind) {
		case SIGNAL:
		case PROFILE:
		case CHANNEL:
			return Integer.BYTES + Float.BYTES * frame.getInt(body);
		case PEAK:
		case GAIN:
			return 12;
		case PEAK_ECHO:
		case H_ECHO:
		case V_ECHO:
			return Integer.BYTES + 12 * frame.getInt(body);
		case IMAGE:
			return 2 * Integer.BYTES + Float.BYTES * frame.getInt(body) * frame.getInt(body + 4);
		default:
			throw new IOException("Frame " + frameId + ": unknown block kind " + kind);
		}
	}

	int getFrameId() {
		return frameId;
	}

	/**
	 * @return the headers of the frame's blocks, in the frame's order
	 */
	Set<BlockKey> getBlockKeys() {
		return bodies.keySet();
	}

	private int body(final int kind, final int group, final int sub, final int i, final int j) throws IOException {
		final Integer body = bodies.get(new BlockKey(kind, group, sub, i, j));
		if (body == null) {
			throw new IOException("Frame " + frameId + " holds no block " + new BlockKey(kind, group, sub, i, j));
		}
		return body;
	}

	@Override
	public ITrigger getTrigger() {
		return new ITrigger() {

			@Override
			public double getTime() {
				return frame.getDouble(12);
			}

			@Override
			public int getCoderCount() {
				return frame.getInt(20);
			}

			@Override
			public int getCoderValue(final int coderIndex) {
				return frame.getInt(FrameAccess.FRAME_HEADER_SIZE + Integer.BYTES * coderIndex);
			}
		};
	}

	@Override
	public ICurveData getSignalData(final int groupIndex, final int subIndex, final int compressionFactor,
			final int shotIndex) throws IOException {
		return new CurveData(body(SIGNAL, groupIndex, subIndex, compressionFactor, shotIndex));
	}

	@Override
	public IPeakData getPeakData(final int groupIndex, final int subIndex, final int shotIndex) throws IOException {
		// a peak's body is one entry of an echo body, without the count before it
		final EchoData peak = new EchoData(body(PEAK, groupIndex, subIndex, shotIndex, 0) - Integer.BYTES);
		return new IPeakData() {

			@Override
			public boolean isValid() {
				return peak.isValid(0);
			}

			@Override
			public boolean isSynchroLoss() {
				return peak.isSynchroLoss(0);
			}

			@Override
			public float getValue() {
				return peak.getValue(0);
			}

			@Override
			public int getSampleIndex() {
				return peak.getSampleIndex(0);
			}
		};
	}

	@Override
	public IEchoData getPeakEchoData(final int groupIndex, final int subIndex) throws IOException {
		return new EchoData(body(PEAK_ECHO, groupIndex, subIndex, 0, 0));
	}

	@Override
	public IGain getGainData(final int groupIndex) throws IOException {
		final int body = body(GAIN, groupIndex, 0, 0, 0);
		return new IGain() {

			@Override
			public float getGainAna() {
				return frame.getFloat(body);
			}

			@Override
			public float getGainNum1() {
				return frame.getFloat(body + 4);
			}

			@Override
			public float getGainNum2() {
				return frame.getFloat(body + 8);
			}
		};
	}

	@Override
	public ICurveData getProfileData(final int groupIndex, final int subIndex) throws IOException {
		return new CurveData(body(PROFILE, groupIndex, subIndex, 0, 0));
	}

	@Override
	public IImageData getImageData(final int groupIndex, final int subIndex) throws IOException {
		final int body = body(IMAGE, groupIndex, subIndex, 0, 0);
		return new IImageData() {

			@Override
			public int getColumnCount() {
				return frame.getInt(body);
			}

			@Override
			public int getRowCount() {
				return frame.getInt(body + 4);
			}

			@Override
			public float getValue(final int columnIndex, final int rowIndex) {
				return frame.getFloat(body + 8 + Float.BYTES * (rowIndex * getColumnCount() + columnIndex));
			}
		};
	}

	@Override
	public IEchoData getHEchoData(final int groupIndex, final int subIndex) throws IOException {
		return new EchoData(body(H_ECHO, groupIndex, subIndex, 0, 0));
	}

	@Override
	public IEchoData getVEchoData(final int groupIndex, final int subIndex) throws IOException {
		return new EchoData(body(V_ECHO, groupIndex, subIndex, 0, 0));
	}

	@Override
	public ICurveData getChannelData(final int groupIndex, final int subIndex, final int partIndex,
			final int channelIndex) throws IOException {
		return new CurveData(body(CHANNEL, groupIndex, subIndex, partIndex, channelIndex));
	}

	/**
	 * int n, float[n] values.
	 */
	private final class CurveData implements ICurveData {
		private final int body;

		private CurveData(final int body) {
			this.body = body;
		}

		@Override
		public int getSampleCount() {
			return frame.getInt(body);
		}

		@Override
		public float getValue(final int sampleIndex) {
			return frame.getFloat(body + Integer.BYTES + Float.BYTES * sampleIndex);
		}
	}

	/**
	 * int n, n x (float value, int sampleIndex, int status).
	 */
	private final class EchoData implements IEchoData {
		private static final int VALID = 1;
		private static final int SYNCHRO_LOSS = 2;

		private final int body;

		private EchoData(final int body) {
			this.body = body;
		}

		private int peak(final int index) {
			return body + Integer.BYTES + 12 * index;
		}

		@Override
		public int getPeakCount() {
			return frame.getInt(body);
		}

		@Override
		public boolean isValid(final int index) {
			return frame.getInt(peak(index) + 8) == VALID;
		}

		@Override
		public boolean isSynchroLoss(final int index) {
			return frame.getInt(peak(index) + 8) == SYNCHRO_LOSS;
		}

		@Override
		public float getValue(final int index) {
			return frame.getFloat(peak(index));
		}

		@Override
		public int getSampleIndex(final int index) {
			return frame.getInt(peak(index) + 4);
		}
	}
}
