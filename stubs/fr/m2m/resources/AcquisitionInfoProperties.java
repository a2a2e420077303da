// Stand-in for the maker's resources library (fr.m2m.resources): an acquisition's acquisitionInfo.properties.
package fr.m2m.resources;

import java.util.Date;

/**
 * The acquisition information (acquisitionInfo.properties):
 * <ul>
 * <li>{@code date}: when the acquisition was recorded (ISO-8601 with offset); none in older acquisitions</li>
 * <li>{@code snapshot}: true when the acquisition holds one frame taken on demand rather than a timed recording
 * (false when absent)</li>
 * <li>{@code hardwareAxisInversion}: true when the hardware already inverted the encoder axes, so that the positions
 * are taken as they are (false when absent)</li>
 * </ul>
 */
public class AcquisitionInfoProperties extends ImpactProperties {

	private static final long serialVersionUID = 1L;

	private static final String DATE_KEY = "date";
	private static final String SNAPSHOT_KEY = "snapshot";
	private static final String HARDWARE_AXIS_INVERSION_KEY = "hardwareAxisInversion";

	/**
	 * @return when the acquisition was recorded, or null when the file does not say
	 */
	public Date getDate() {
		return getDateProperty(DATE_KEY, null);
	}

	/**
	 * @return true when the acquisition is a snapshot
	 */
	public boolean isSnapshot() {
		return getBooleanProperty(SNAPSHOT_KEY, false);
	}

	/**
	 * @return true when the hardware already inverted the encoder axes
	 */
	public boolean getHardwareAxisInversion() {
		return getBooleanProperty(HARDWARE_AXIS_INVERSION_KEY, false);
	}
}
