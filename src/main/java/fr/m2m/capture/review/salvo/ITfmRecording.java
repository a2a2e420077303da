package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmHorizontalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmImageDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmPwiChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmVerticalEchoDataAccess;

/**
 * The recorded data of a TFM salvo.
 */
public interface ITfmRecording {

	/**
	 * Indicates whether horizontal echoes are recorded.
	 *
	 * @return <code>true</code> if horizontal echoes are recorded.
	 */
	boolean hasHorizontalEcho();

	/**
	 * Indicates whether vertical echoes are recorded.
	 *
	 * @return <code>true</code> if vertical echoes are recorded.
	 */
	boolean hasVerticalEcho();

	/**
	 * Indicates whether images are recorded.
	 *
	 * @return <code>true</code> if images are recorded.
	 */
	boolean hasImage();

	/**
	 * Indicates whether FMC channel data are recorded.
	 *
	 * @return <code>true</code> if FMC channel data are recorded.
	 */
	boolean hasFmc();

	/**
	 * Indicates whether PWI channel data are recorded.
	 *
	 * @return <code>true</code> if PWI channel data are recorded.
	 */
	boolean hasPwi();

	/**
	 * Create an access to the horizontal echoes.
	 *
	 * @return the data access, or <code>null</code> if there are no horizontal echoes.
	 */
	ITfmHorizontalEchoDataAccess createHorizontalEchoDataAccess();

	/**
	 * Create an access to the vertical echoes.
	 *
	 * @return the data access, or <code>null</code> if there are no vertical echoes.
	 */
	ITfmVerticalEchoDataAccess createVerticalEchoDataAccess();

	/**
	 * Create an access to the images.
	 *
	 * @return the data access, or <code>null</code> if there are no images.
	 */
	ITfmImageDataAccess createImageDataAccess();

	/**
	 * Create an access to the FMC channel data.
	 *
	 * @return the data access, or <code>null</code> if there are no FMC channel data.
	 */
	ITfmFmcChannelDataAccess createFmcChannelDataAccess();

	/**
	 * Create an access to the PWI channel data.
	 *
	 * @return the data access, or <code>null</code> if there are no PWI channel data.
	 */
	ITfmPwiChannelDataAccess createPwiChannelDataAccess();
}
