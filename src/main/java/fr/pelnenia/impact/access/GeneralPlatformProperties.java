package fr.pelnenia.impact.access;

/**
 * The properties of the platform that recorded an acquisition, as the frame reader needs them: the amplitude
 * range of the TFM data.
 */
public class GeneralPlatformProperties {

	private final double tfmAmplitudeMinValue;
	private final double tfmAmplitudeMaxValue;
	private final double tfmAmplitudeRefValue;

	private GeneralPlatformProperties(final HardwareInfoProperties hwInfoProperties) {
		tfmAmplitudeMinValue = hwInfoProperties.getTFMAmplitudeMinValue();
		tfmAmplitudeMaxValue = hwInfoProperties.getTFMAmplitudeMaxValue();
		tfmAmplitudeRefValue = hwInfoProperties.getTFMAmplitudeRefValue();
	}

	/**
	 * @param hwInfoProperties the hardware information of the acquisition ({@code hardwareInfo.properties})
	 * @return the platform properties read from it
	 */
	public static GeneralPlatformProperties build(final HardwareInfoProperties hwInfoProperties) {
		return new GeneralPlatformProperties(hwInfoProperties);
	}

	public double getTFMAmplitudeMinValue() {
		return tfmAmplitudeMinValue;
	}

	public double getTFMAmplitudeMaxValue() {
		return tfmAmplitudeMaxValue;
	}

	public double getTFMAmplitudeRefValue() {
		return tfmAmplitudeRefValue;
	}
}
