// Stands in for the maker's hardware layer (HAL) frame access: indexes and reads the frames of an acquisition's
// data.bin, in the layout written down in fr.m2m.hal.CaptureHalPlatformApiProvider.
package fr.m2m.hal.access;

import fr.m2m.hal.exceptions.HALDataFileCorruptedException;
import fr.m2m.hal.access.FrameExtractor.BlockKey;
import fr.m2m.resources.IEntry;
import fr.pelnenia.impact.access.GeneralPlatformProperties;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SeekableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The frames of a data.bin, indexed when opened and read one at a time.
 */
public class FrameAccess implements IFrameAccess {

	private static final int MARKER = -3232534;

	/**
	 * marker, size, frameId, time, coderCount
	 */
	static final int FRAME_HEADER_SIZE = 24;

	/**
	 * A frame's place in data.bin.
	 */
	private record FramePosition(long position, int size) {
	}

	private final SeekableByteChannel channel;

	private final GeneralPlatformProperties platformProperties;

	/**
	 * The frame ids, in the recording's order.
	 */
	private final List<Integer> frameIds = new ArrayList<>();

	private final Map<Integer, FramePosition> framePositions = new HashMap<>();

	/**
	 * The headers of the first frame's blocks: what the frames hold.
	 */
	private final List<BlockKey> blockKeys = new ArrayList<>();

	/**
	 * The shot count of each salvo, told by the first frame's peak, signal and peak echo blocks.
	 */
	private final Map<Integer, Integer> shotCounts = new HashMap<>();

	/**
	 * The last frame read, which the buffers of a frame share.
	 */
	private FrameExtractor lastFrame;

	private final IFrameInfo frameInfo = new FrameInfo();

	/**
	 * Opens data.bin and indexes its frames.
	 *
	 * @param dataEntry data.bin
	 * @param platformProperties the properties of the platform that recorded it
	 * @throws IOException if data.bin can't be read
	 * @throws HALDataFileCorruptedException if data.bin breaks the framing
	 */
	public FrameAccess(final IEntry dataEntry, final GeneralPlatformProperties platformProperties) throws IOException {
		this.platformProperties = platformProperties;
		this.channel = dataEntry.readBinary();
		try {
			final ByteBuffer header = ByteBuffer.allocate(3 * Integer.BYTES).order(ByteOrder.nativeOrder());
			final long length = channel.size();
			long position = 0;
			while (position < length) {
				header.clear();
				channel.position(position);
				while (header.hasRemaining() && channel.read(header) > 0) {
					// read the whole header
				}
				final int size = header.getInt(4);
				if (header.hasRemaining() || header.getInt(0) != MARKER || size < FRAME_HEADER_SIZE
						|| position + size > length) {
					throw new HALDataFileCorruptedException(dataEntry, "No valid frame at byte " + position);
				}
				final int frameId = header.getInt(8);
				frameIds.add(frameId);
				framePositions.put(frameId, new FramePosition(position, size));
				position += size;
			}
			if (!frameIds.isEmpty()) {
				final FrameExtractor firstFrame = readFrame(frameIds.get(0));
				for (final BlockKey key : firstFrame.getBlockKeys()) {
					blockKeys.add(key);
					final int shotCount;
					switch (key.kind()) {
					case FrameExtractor.PEAK:
						shotCount = key.i() + 1;
						break;
					case FrameExtractor.SIGNAL:
						shotCount = key.j() + 1;
						break;
					case FrameExtractor.PEAK_ECHO:
						shotCount = firstFrame.getPeakEchoData(key.group(), key.sub()).getPeakCount();
						break;
					default:
						shotCount = 0;
					}
					shotCounts.merge(key.group(), shotCount, Math::max);
				}
			}
		} catch (IOException | RuntimeException e) {
			channel.close();
			throw e;
		}
	}

	@Override
	public IFrameInfo getFrameInfo() {
		return frameInfo;
	}

	@Override
	public int getAvailableFrameCount() {
		return frameIds.size();
	}

	@Override
	public int getAvailableFrameId(final int index) {
		return frameIds.get(index);
	}

	@Override
	public boolean isFrameAvailable(final int frameId) {
		return framePositions.containsKey(frameId);
	}

	@Override
	public IFrameExtractor getFrame(final int frameId) throws IOException {
		return readFrame(frameId);
	}

	private FrameExtractor readFrame(final int frameId) throws IOException {
		if (lastFrame == null || lastFrame.getFrameId() != frameId) {
			final FramePosition framePosition = framePositions.get(frameId);
			if (framePosition == null) {
				throw new IOException("No frame " + frameId);
			}
			final ByteBuffer frame = ByteBuffer.allocate(framePosition.size()).order(ByteOrder.nativeOrder());
			channel.position(framePosition.position());
			while (frame.hasRemaining()) {
				if (channel.read(frame) < 0) {
					throw new IOException("Frame " + frameId + " ends before its size");
				}
			}
			lastFrame = new FrameExtractor(frameId, frame);
		}
		return lastFrame;
	}

	@Override
	public void close() throws IOException {
		channel.close();
	}

	/**
	 * What the frames hold, told by the first frame's blocks.
	 */
	private final class FrameInfo implements IFrameInfo {

		private boolean has(final int kind, final int group, final int sub) {
			for (final BlockKey key : blockKeys) {
				if (key.kind() == kind && key.group() == group && key.sub() == sub) {
					return true;
				}
			}
			return false;
		}

		@Override
		public int getShotCount(final int groupIndex) {
			return shotCounts.getOrDefault(groupIndex, 0);
		}

		@Override
		public boolean hasPeakData(final int groupIndex, final int subIndex) {
			return has(FrameExtractor.PEAK, groupIndex, subIndex);
		}

		@Override
		public boolean hasPeakEchoData(final int groupIndex, final int subIndex) {
			return has(FrameExtractor.PEAK_ECHO, groupIndex, subIndex);
		}

		@Override
		public boolean hasSignalData(final int groupIndex, final int subIndex) {
			return has(FrameExtractor.SIGNAL, groupIndex, subIndex);
		}

		@Override
		public Set<Integer> getSignalCompressionFactors(final int groupIndex, final int subIndex) {
			final Set<Integer> compressionFactors = new TreeSet<>();
			for (final BlockKey key : blockKeys) {
				if (key.kind() == FrameExtractor.SIGNAL && key.group() == groupIndex && key.sub() == subIndex) {
					compressionFactors.add(key.i());
				}
			}
			return compressionFactors;
		}

		@Override
		public boolean hasGainData(final int groupIndex) {
			return has(FrameExtractor.GAIN, groupIndex, 0);
		}

		@Override
		public boolean hasProfileData(final int groupIndex, final int subIndex) {
			return has(FrameExtractor.PROFILE, groupIndex, subIndex);
		}

		@Override
		public boolean hasImageData(final int groupIndex, final int subIndex) {
			return has(FrameExtractor.IMAGE, groupIndex, subIndex);
		}

		@Override
		public boolean hasHEchoData(final int groupIndex, final int subIndex) {
			return has(FrameExtractor.H_ECHO, groupIndex, subIndex);
		}

		@Override
		public boolean hasVEchoData(final int groupIndex, final int subIndex) {
			return has(FrameExtractor.V_ECHO, groupIndex, subIndex);
		}

		@Override
		public boolean hasChannelData(final int groupIndex, final int subIndex) {
			return has(FrameExtractor.CHANNEL, groupIndex, subIndex);
		}

		@Override
		public int getChannelCount(final int groupIndex, final int subIndex, final int partIndex) {
			int channelCount = 0;
			for (final BlockKey key : blockKeys) {
				if (key.kind() == FrameExtractor.CHANNEL && key.group() == groupIndex && key.sub() == subIndex
						&& key.i() == partIndex) {
					channelCount++;
				}
			}
			return channelCount;
		}

		@Override
		public double getTFMAmplitudeMinValue(final int groupIndex) {
			return platformProperties.getTFMAmplitudeMinValue();
		}

		@Override
		public double getTFMAmplitudeMaxValue(final int groupIndex) {
			return platformProperties.getTFMAmplitudeMaxValue();
		}

		@Override
		public double getTFMAmplitudeRefValue(final int groupIndex) {
			return platformProperties.getTFMAmplitudeRefValue();
		}
	}
}
