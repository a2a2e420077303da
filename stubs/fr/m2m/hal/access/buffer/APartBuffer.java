// Stands in for the maker's hardware layer (HAL) part buffers: one part of the current frame, read from data.bin.
package fr.m2m.hal.access.buffer;

import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;

import java.io.IOException;

/**
 * Holds one part of a frame: the part of the last frame read.
 *
 * @param <T> the part's data
 */
public abstract class APartBuffer<T> {

	private final IFrameAccess frameAccess;

	private int currentFrameId = -1;

	private T currentFrameData;

	/**
	 * @param frameAccess the recorded frames
	 */
	protected APartBuffer(final IFrameAccess frameAccess) {
		this.frameAccess = frameAccess;
	}

	/**
	 * Reads the part of a frame.
	 *
	 * @param frameId the frame's id
	 * @throws IOException if the frame is not recorded, can't be read or doesn't hold the part
	 */
	public void read(final int frameId) throws IOException {
		currentFrameData = extract(frameAccess.getFrame(frameId));
		currentFrameId = frameId;
	}

	/**
	 * @return the id of the frame read last, -1 before any
	 */
	public int getCurrentFrameId() {
		return currentFrameId;
	}

	/**
	 * @return the part of the frame read last
	 */
	public T getCurrentFrameData() {
		return currentFrameData;
	}

	/**
	 * @param frame a frame
	 * @return the part in the frame
	 * @throws IOException if the frame doesn't hold the part
	 */
	protected abstract T extract(IFrameExtractor frame) throws IOException;
}
