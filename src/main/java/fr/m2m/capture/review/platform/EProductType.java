/*
 * Lists the hardware products and ties each one to the platform it belongs to; the platform is
 * fixed for each constant and read back through getPlatformType.
 */
package fr.m2m.capture.review.platform;

/**
 * The hardware products, named by platform and channel configuration.
 */
public enum EProductType {
	/**
	 * Each constant passes its platform to the constructor, so GEKKO_64x64 maps to GEKKO; any new
	 * product must name its platform here.
	 */
	GEKKO_64x64(EPlatformType.GEKKO),
	GEKKO_32x128(EPlatformType.GEKKO),
	GEKKO_64x128(EPlatformType.GEKKO),
	MANTIS_16x64(EPlatformType.MANTIS),
	PANTHER_16x64(EPlatformType.PANTHER),
	PANTHER_32x64(EPlatformType.PANTHER),
	PANTHER_32x128(EPlatformType.PANTHER),
	PANTHER_64x64(EPlatformType.PANTHER),
	PANTHER_64x128(EPlatformType.PANTHER),
	PANTHER_64x256(EPlatformType.PANTHER),
	PANTHER_128x128(EPlatformType.PANTHER),
	PANTHER_128x256(EPlatformType.PANTHER),
	PANTHER_256x256(EPlatformType.PANTHER);

	private final EPlatformType platformType;

	EProductType(final EPlatformType platformType) {
		this.platformType = platformType;
	}

	/**
	 * @return the platform of the product.
	 */
	public EPlatformType getPlatformType() {
		return platformType;
	}
}
