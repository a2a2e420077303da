// Stands in for the maker's hardware layer (HAL) buffer of the signal of a channel: read from the frames of data.bin.
package fr.m2m.hal.access.buffer;

import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;

import java.io.IOException;

/**
 * Holds the signal of a channel in the last frame read.
 */
public class ChannelDataPartBuffer extends APartBuffer<IFrameExtractor.ICurveData> {

	private final int groupIndex;

	private final int subIndex;

	private final int partIndex;

	private final int channelIndex;

	/**
	 * @param frameAccess the recorded frames
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @param partIndex the part of the channel data
	 * @param channelIndex the channel in the part
	 */
	public ChannelDataPartBuffer(final IFrameAccess frameAccess, final int groupIndex,
			final int subIndex, final int partIndex, final int channelIndex) {
		super(frameAccess);
		this.groupIndex = groupIndex;
		this.subIndex = subIndex;
		this.partIndex = partIndex;
		this.channelIndex = channelIndex;
	}

	@Override
	protected IFrameExtractor.ICurveData extract(final IFrameExtractor frame) throws IOException {
		return frame.getChannelData(groupIndex, subIndex, partIndex, channelIndex);
	}
}
