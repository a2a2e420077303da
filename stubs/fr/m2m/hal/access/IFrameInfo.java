// Stands in for the maker's hardware layer (HAL) frame description: which data the recorded frames hold.
package fr.m2m.hal.access;

import java.util.Set;

/**
 * Which data the recorded frames hold. A group is a salvo (its index in the settings), a sub-group a gate of a
 * standard salvo or a zone of a TFM/ATFM salvo.
 */
public interface IFrameInfo {

	/**
	 * @param groupIndex the salvo
	 * @return the shot count of the salvo
	 */
	int getShotCount(int groupIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the gate
	 * @return true if the frames hold a peak per shot of the gate
	 */
	boolean hasPeakData(int groupIndex, int subIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the gate
	 * @return true if the frames hold the gate's peaks of all shots together (low frequency echodyne)
	 */
	boolean hasPeakEchoData(int groupIndex, int subIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the gate
	 * @return true if the frames hold the gate's signals
	 */
	boolean hasSignalData(int groupIndex, int subIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the gate
	 * @return the compression factors of the gate's recorded signals
	 */
	Set<Integer> getSignalCompressionFactors(int groupIndex, int subIndex);

	/**
	 * @param groupIndex the salvo
	 * @return true if the frames hold the salvo's gains
	 */
	boolean hasGainData(int groupIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @return true if the frames hold the zone's depth profile
	 */
	boolean hasProfileData(int groupIndex, int subIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @return true if the frames hold the zone's image
	 */
	boolean hasImageData(int groupIndex, int subIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @return true if the frames hold the zone's horizontal echo (one pixel per column)
	 */
	boolean hasHEchoData(int groupIndex, int subIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @return true if the frames hold the zone's vertical echo (one pixel per row)
	 */
	boolean hasVEchoData(int groupIndex, int subIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @return true if the frames hold the salvo's channel data (FMC or PWI)
	 */
	boolean hasChannelData(int groupIndex, int subIndex);

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @param partIndex the part of the channel data
	 * @return the count of channels in the part
	 */
	int getChannelCount(int groupIndex, int subIndex, int partIndex);

	/**
	 * @param groupIndex the salvo
	 * @return the smallest TFM amplitude
	 */
	double getTFMAmplitudeMinValue(int groupIndex);

	/**
	 * @param groupIndex the salvo
	 * @return the largest TFM amplitude
	 */
	double getTFMAmplitudeMaxValue(int groupIndex);

	/**
	 * @param groupIndex the salvo
	 * @return the TFM reference amplitude
	 */
	double getTFMAmplitudeRefValue(int groupIndex);
}
