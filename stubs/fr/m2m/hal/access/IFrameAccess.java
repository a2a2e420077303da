// Stands in for the maker's hardware layer (HAL) frame access: the recorded frames of an acquisition's data.bin.
package fr.m2m.hal.access;

import java.io.IOException;

/**
 * Access to the recorded frames of an acquisition.
 */
public interface IFrameAccess {

	/**
	 * @return what the frames hold
	 */
	IFrameInfo getFrameInfo();

	/**
	 * @return the count of recorded frames
	 */
	int getAvailableFrameCount();

	/**
	 * @param index the frame's index in the recording, from 0
	 * @return the frame's id
	 */
	int getAvailableFrameId(int index);

	/**
	 * @param frameId a frame id
	 * @return true if a frame with this id is recorded
	 */
	boolean isFrameAvailable(int frameId);

	/**
	 * Reads a frame.
	 *
	 * @param frameId the frame's id
	 * @return the frame's data
	 * @throws IOException if the frame is not recorded or can't be read
	 */
	IFrameExtractor getFrame(int frameId) throws IOException;

	/**
	 * Closes the recorded data.
	 *
	 * @throws IOException if it can't be closed
	 */
	void close() throws IOException;
}
