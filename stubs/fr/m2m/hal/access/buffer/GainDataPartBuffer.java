// Stands in for the maker's hardware layer (HAL) buffer of the gains of a salvo: read from the frames of data.bin.
package fr.m2m.hal.access.buffer;

import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;

import java.io.IOException;

/**
 * Holds the gains of a salvo in the last frame read.
 */
public class GainDataPartBuffer extends APartBuffer<IFrameExtractor.IGain> {

	private final int groupIndex;

	/**
	 * @param frameAccess the recorded frames
	 * @param groupIndex the salvo
	 */
	public GainDataPartBuffer(final IFrameAccess frameAccess, final int groupIndex) {
		super(frameAccess);
		this.groupIndex = groupIndex;
	}

	@Override
	protected IFrameExtractor.IGain extract(final IFrameExtractor frame) throws IOException {
		return frame.getGainData(groupIndex);
	}
}
