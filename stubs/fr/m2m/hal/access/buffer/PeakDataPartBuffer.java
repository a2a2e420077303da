// Stands in for the maker's hardware layer (HAL) buffer of the peak of a gate for one shot: read from the frames of data.bin.
package fr.m2m.hal.access.buffer;

import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;

import java.io.IOException;

/**
 * Holds the peak of a gate for one shot in the last frame read.
 */
public class PeakDataPartBuffer extends APartBuffer<IFrameExtractor.IPeakData> {

	private final int groupIndex;

	private final int subIndex;

	private final int shotIndex;

	/**
	 * @param frameAccess the recorded frames
	 * @param groupIndex the salvo
	 * @param subIndex the gate
	 * @param shotIndex the shot
	 */
	public PeakDataPartBuffer(final IFrameAccess frameAccess, final int groupIndex,
			final int subIndex, final int shotIndex) {
		super(frameAccess);
		this.groupIndex = groupIndex;
		this.subIndex = subIndex;
		this.shotIndex = shotIndex;
	}

	@Override
	protected IFrameExtractor.IPeakData extract(final IFrameExtractor frame) throws IOException {
		return frame.getPeakData(groupIndex, subIndex, shotIndex);
	}
}
