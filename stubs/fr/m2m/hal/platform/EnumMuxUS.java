// Stand-in for the maker's hardware layer (fr.m2m.hal.platform): the ultrasonic multiplexers.
package fr.m2m.hal.platform;

/**
 * The ultrasonic multiplexers.
 */
public enum EnumMuxUS {
	SFG,
	MFG;

	/**
	 * @param name a multiplexer name, any case
	 * @return the multiplexer of this name
	 * @throws IllegalArgumentException when no multiplexer has this name
	 */
	public static EnumMuxUS parseString(String name) {
		return valueOf(name.trim().toUpperCase());
	}
}
