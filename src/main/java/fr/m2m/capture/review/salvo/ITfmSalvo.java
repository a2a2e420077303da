package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.colorMap.IColorMap;

/**
 * A TFM salvo.
 */
public interface ITfmSalvo extends ISalvo {

	/**
	 * Get the value color map of the images.
	 *
	 * @return the value color map, or <code>null</code> if not found.
	 */
	IColorMap getImageValueColorMap();

	/**
	 * Get the depth color map of the images.
	 *
	 * @return the depth color map, or <code>null</code> if not found.
	 */
	IColorMap getImageDepthColorMap();

	/**
	 * Get the recorded data of the salvo.
	 *
	 * @return the {@link ITfmRecording}, or <code>null</code> if there is no recorded data.
	 */
	ITfmRecording getRecording();

	/**
	 * Get the TFM area of the salvo.
	 *
	 * @return the TFM area.
	 */
	ITfmArea getArea();

	/**
	 * Get the mode used for this TFM.
	 *
	 * @return the TFM mode.
	 */
	ETfmMode getMode();

	/**
	 * Indicates whether the TFM is a PCI (phase coherence imaging).
	 *
	 * @return <code>true</code> if the TFM is a PCI.
	 */
	boolean isPci();
}
