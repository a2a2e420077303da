// Stands in for the maker's hardware layer (HAL) buffer of the trigger (time and encoder values): read from the frames
// of data.bin.
package fr.m2m.hal.access.buffer;

import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;

/**
 * Holds the trigger of the last frame read.
 */
public class TriggerDataPartBuffer extends APartBuffer<IFrameExtractor.ITrigger> {

	/**
	 * @param frameAccess the recorded frames
	 */
	public TriggerDataPartBuffer(final IFrameAccess frameAccess) {
		super(frameAccess);
	}

	@Override
	protected IFrameExtractor.ITrigger extract(final IFrameExtractor frame) {
		return frame.getTrigger();
	}
}
