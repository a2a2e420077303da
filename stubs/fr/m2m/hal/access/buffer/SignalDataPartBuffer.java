// Stands in for the maker's hardware layer (HAL) buffer of the signal of a gate's shot: read from the frames of data.bin.
package fr.m2m.hal.access.buffer;

import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;

import java.io.IOException;

/**
 * Holds the signal of a gate's shot in the last frame read.
 */
public class SignalDataPartBuffer extends APartBuffer<IFrameExtractor.ICurveData> {

	private final int groupIndex;

	private final int subIndex;

	private final int compressionFactor;

	private final int shotIndex;

	/**
	 * @param frameAccess the recorded frames
	 * @param groupIndex the salvo
	 * @param subIndex the gate
	 * @param compressionFactor the compression factor of the signal
	 * @param shotIndex the shot
	 */
	public SignalDataPartBuffer(final IFrameAccess frameAccess, final int groupIndex,
			final int subIndex, final int compressionFactor, final int shotIndex) {
		super(frameAccess);
		this.groupIndex = groupIndex;
		this.subIndex = subIndex;
		this.compressionFactor = compressionFactor;
		this.shotIndex = shotIndex;
	}

	@Override
	protected IFrameExtractor.ICurveData extract(final IFrameExtractor frame) throws IOException {
		return frame.getSignalData(groupIndex, subIndex, compressionFactor, shotIndex);
	}
}
