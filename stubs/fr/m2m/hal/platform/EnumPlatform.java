// Stand-in for the maker's hardware layer (fr.m2m.hal.platform): the acquisition platforms and their emulations.
package fr.m2m.hal.platform;

/**
 * The acquisition platforms; each real platform has an emulated one, used to review recorded files.
 */
public enum EnumPlatform {
	IGUANA_EMU(null),
	PANTHER_EMU(null),
	IGUANA(IGUANA_EMU),
	PANTHER(PANTHER_EMU);

	private final EnumPlatform emulation;

	private EnumPlatform(EnumPlatform emulation) {
		this.emulation = emulation;
	}

	/**
	 * @return the emulated platform that stands for this one (itself for an emulated platform)
	 */
	public EnumPlatform getEquivalentPlatformEmu() {
		return emulation == null ? this : emulation;
	}

	/**
	 * @param name a platform name, any case
	 * @return the platform of this name
	 * @throws IllegalArgumentException when no platform has this name
	 */
	public static EnumPlatform parseString(String name) {
		return valueOf(name.trim().toUpperCase());
	}
}
