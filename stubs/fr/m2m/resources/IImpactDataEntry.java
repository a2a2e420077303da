// Stand-in for the maker's resources library (fr.m2m.resources): where an acquisition's recorded data is stored.
package fr.m2m.resources;

/**
 * Where an acquisition's recorded data is stored: the frames file (data.bin), the files of older or imported
 * acquisition formats that it can hold, and the data caches.
 */
public interface IImpactDataEntry {

	/**
	 * @return the recorded frames (data.bin); in older acquisitions, a folder that holds the files below
	 */
	IEntry getDataEntry();

	/**
	 * @return the M2K configuration (data.bin/M2kConfig.xml)
	 */
	IEntry getM2KConfigXmlEntry();

	/**
	 * @return the CIVA configuration (data.bin/M2kConfig_files/M2kConfig.xml)
	 */
	IEntry getCivaConfigEntry();

	/**
	 * @return the acquisition information of an older acquisition (data.bin/acquiInfo.xml)
	 */
	IEntry getAcquiInfoXmlEntry();

	/**
	 * @return the acq_ad.bin file of an older acquisition
	 */
	IEntry getAcqAdEntry();

	/**
	 * @return the acq_data.bin file of an older acquisition
	 */
	IEntry getAcqDataEntry();

	/**
	 * @return the acq_desc.bin file of an older acquisition
	 */
	IEntry getAcqDescEntry();

	/**
	 * @return the acq_desc.xml file of an older acquisition
	 */
	IEntry getAcqDescXmlEntry();

	/**
	 * @return the acq_grid.bin file of an older acquisition
	 */
	IEntry getAcqGridEntry();

	/**
	 * @param name the cache file's name
	 * @return the data cache file of this name
	 */
	IEntry getDataPeaksEntry(String name);
}
