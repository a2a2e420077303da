// Stands in for the maker's hardware layer (HAL) buffer of the horizontal echo of a zone: read from the frames of data.bin.
package fr.m2m.hal.access.buffer;

import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;

import java.io.IOException;

/**
 * Holds the horizontal echo of a zone in the last frame read.
 */
public class HorizontalEchoDataPartBuffer extends APartBuffer<IFrameExtractor.IEchoData> {

	private final int groupIndex;

	private final int subIndex;

	/**
	 * @param frameAccess the recorded frames
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 */
	public HorizontalEchoDataPartBuffer(final IFrameAccess frameAccess, final int groupIndex, final int subIndex) {
		super(frameAccess);
		this.groupIndex = groupIndex;
		this.subIndex = subIndex;
	}

	@Override
	protected IFrameExtractor.IEchoData extract(final IFrameExtractor frame) throws IOException {
		return frame.getHEchoData(groupIndex, subIndex);
	}
}
