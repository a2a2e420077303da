package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.colorMap.IColorMap;

/**
 * An adaptive TFM salvo: a profile area, where the surface of the specimen is measured, and a specimen area.
 */
public interface IAtfmSalvo extends ISalvo {

	/**
	 * Get the profile area.
	 *
	 * @return the profile area.
	 */
	ITfmArea getProfileArea();

	/**
	 * Get the specimen area.
	 *
	 * @return the specimen area.
	 */
	ITfmArea getSpecimenArea();

	/**
	 * Get the value color map of the profile images.
	 *
	 * @return the value color map, or <code>null</code> if not found.
	 */
	IColorMap getProfileValueColorMap();

	/**
	 * Get the depth color map of the profile images.
	 *
	 * @return the depth color map, or <code>null</code> if not found.
	 */
	IColorMap getProfileDepthColorMap();

	/**
	 * Get the value color map of the specimen images.
	 *
	 * @return the value color map, or <code>null</code> if not found.
	 */
	IColorMap getSpecimenValueColorMap();

	/**
	 * Get the depth color map of the specimen images.
	 *
	 * @return the depth color map, or <code>null</code> if not found.
	 */
	IColorMap getSpecimenDepthColorMap();

	/**
	 * Get the recorded data of the salvo.
	 *
	 * @return the {@link IAtfmRecording}.
	 */
	IAtfmRecording getRecording();
}
