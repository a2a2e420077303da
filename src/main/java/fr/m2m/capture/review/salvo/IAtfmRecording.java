package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.dataAccess.IAtfmProfileEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmHorizontalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmImageDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmVerticalEchoDataAccess;

/**
 * The recorded data of an ATFM salvo.
 */
public interface IAtfmRecording {

	/**
	 * Indicates whether profile echoes are recorded.
	 *
	 * @return <code>true</code> if profile echoes are recorded.
	 */
	boolean hasProfileEcho();

	/**
	 * Indicates whether profile images are recorded.
	 *
	 * @return <code>true</code> if profile images are recorded.
	 */
	boolean hasProfileImage();

	/**
	 * Indicates whether horizontal echoes of the specimen area are recorded.
	 *
	 * @return <code>true</code> if they are recorded.
	 */
	boolean hasSpecimenHorizontalEcho();

	/**
	 * Indicates whether vertical echoes of the specimen area are recorded.
	 *
	 * @return <code>true</code> if they are recorded.
	 */
	boolean hasSpecimenVerticalEcho();

	/**
	 * Indicates whether images of the specimen area are recorded.
	 *
	 * @return <code>true</code> if they are recorded.
	 */
	boolean hasSpecimenImage();

	/**
	 * Create an access to the profile echoes.
	 *
	 * @return the data access, created even when nothing is recorded (see the matching <code>has</code> method).
	 */
	IAtfmProfileEchoDataAccess createProfileEchoDataAccess();

	/**
	 * Create an access to the profile images.
	 *
	 * @return the data access, created even when nothing is recorded (see the matching <code>has</code> method).
	 */
	ITfmImageDataAccess createProfileImageDataAccess();

	/**
	 * Create an access to the horizontal echoes of the specimen area.
	 *
	 * @return the data access, created even when nothing is recorded (see the matching <code>has</code> method).
	 */
	ITfmHorizontalEchoDataAccess createSpecimenHorizontalEchoDataAccess();

	/**
	 * Create an access to the vertical echoes of the specimen area.
	 *
	 * @return the data access, created even when nothing is recorded (see the matching <code>has</code> method).
	 */
	ITfmVerticalEchoDataAccess createSpecimenVerticalEchoDataAccess();

	/**
	 * Create an access to the images of the specimen area.
	 *
	 * @return the data access, created even when nothing is recorded (see the matching <code>has</code> method).
	 */
	ITfmImageDataAccess createSpecimenImageDataAccess();
}
