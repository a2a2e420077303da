// Stands in for the maker's hardware layer (HAL) frame extractor: the data of one recorded frame.
package fr.m2m.hal.access;

import java.io.IOException;

/**
 * The data of one recorded frame. Each getter throws an {@link IOException} if the frame doesn't hold that data.
 */
public interface IFrameExtractor {

	/**
	 * @return the frame's trigger: time and encoder values
	 */
	ITrigger getTrigger();

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the gate
	 * @param compressionFactor the compression factor of the signal
	 * @param shotIndex the shot
	 * @return the signal of the shot
	 * @throws IOException if the frame doesn't hold it
	 */
	ICurveData getSignalData(int groupIndex, int subIndex, int compressionFactor, int shotIndex) throws IOException;

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the gate
	 * @param shotIndex the shot
	 * @return the gate's peak for the shot
	 * @throws IOException if the frame doesn't hold it
	 */
	IPeakData getPeakData(int groupIndex, int subIndex, int shotIndex) throws IOException;

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the gate
	 * @return the gate's peaks, one per shot
	 * @throws IOException if the frame doesn't hold them
	 */
	IEchoData getPeakEchoData(int groupIndex, int subIndex) throws IOException;

	/**
	 * @param groupIndex the salvo
	 * @return the salvo's gains
	 * @throws IOException if the frame doesn't hold them
	 */
	IGain getGainData(int groupIndex) throws IOException;

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @return the zone's depth profile, one depth per column
	 * @throws IOException if the frame doesn't hold it
	 */
	ICurveData getProfileData(int groupIndex, int subIndex) throws IOException;

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @return the zone's image
	 * @throws IOException if the frame doesn't hold it
	 */
	IImageData getImageData(int groupIndex, int subIndex) throws IOException;

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @return the zone's horizontal echo: per column, the value and row of its pixel
	 * @throws IOException if the frame doesn't hold it
	 */
	IEchoData getHEchoData(int groupIndex, int subIndex) throws IOException;

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @return the zone's vertical echo: per row, the value and column of its pixel
	 * @throws IOException if the frame doesn't hold it
	 */
	IEchoData getVEchoData(int groupIndex, int subIndex) throws IOException;

	/**
	 * @param groupIndex the salvo
	 * @param subIndex the zone
	 * @param partIndex the part of the channel data
	 * @param channelIndex the channel in the part
	 * @return the channel's signal
	 * @throws IOException if the frame doesn't hold it
	 */
	ICurveData getChannelData(int groupIndex, int subIndex, int partIndex, int channelIndex) throws IOException;

	/**
	 * The trigger of a frame.
	 */
	interface ITrigger {

		/**
		 * @return the trigger time, in seconds
		 */
		double getTime();

		/**
		 * @return the count of encoders
		 */
		int getCoderCount();

		/**
		 * @param coderIndex the encoder
		 * @return the encoder's value
		 */
		int getCoderValue(int coderIndex);
	}

	/**
	 * A curve: signal samples, channel samples or profile depths.
	 */
	interface ICurveData {

		/**
		 * @return the count of samples
		 */
		int getSampleCount();

		/**
		 * @param sampleIndex the sample
		 * @return the sample's value
		 */
		float getValue(int sampleIndex);
	}

	/**
	 * The peak of a gate for one shot.
	 */
	interface IPeakData {

		/**
		 * @return true if a peak was detected
		 */
		boolean isValid();

		/**
		 * @return true if the synchronisation was lost
		 */
		boolean isSynchroLoss();

		/**
		 * @return the peak's amplitude
		 */
		float getValue();

		/**
		 * @return the peak's sample, from the gate's start
		 */
		int getSampleIndex();
	}

	/**
	 * A list of peaks: a gate's peaks per shot, or a TFM echo's pixels per column or row.
	 */
	interface IEchoData {

		/**
		 * @return the count of peaks
		 */
		int getPeakCount();

		/**
		 * @param index the peak
		 * @return true if the peak was detected
		 */
		boolean isValid(int index);

		/**
		 * @param index the peak
		 * @return true if the synchronisation was lost
		 */
		boolean isSynchroLoss(int index);

		/**
		 * @param index the peak
		 * @return the peak's amplitude
		 */
		float getValue(int index);

		/**
		 * @param index the peak
		 * @return the peak's sample, or its pixel's row (horizontal echo) or column (vertical echo)
		 */
		int getSampleIndex(int index);
	}

	/**
	 * A TFM image.
	 */
	interface IImageData {

		/**
		 * @return the count of columns
		 */
		int getColumnCount();

		/**
		 * @return the count of rows
		 */
		int getRowCount();

		/**
		 * @param columnIndex the column
		 * @param rowIndex the row
		 * @return the pixel's amplitude
		 */
		float getValue(int columnIndex, int rowIndex);
	}

	/**
	 * The gains of a salvo, in dB.
	 */
	interface IGain {

		/**
		 * @return the analog gain
		 */
		float getGainAna();

		/**
		 * @return the digital gain
		 */
		float getGainNum1();

		/**
		 * @return the adjustment gain
		 */
		float getGainNum2();
	}
}
