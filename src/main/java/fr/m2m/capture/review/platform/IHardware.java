package fr.m2m.capture.review.platform;

import java.util.Date;

/**
 * The hardware that recorded an acquisition.
 */
public interface IHardware {

	/**
	 * @return the product.
	 */
	EProductType getProductType();

	/**
	 * @return the platform of the product.
	 */
	EPlatformType getPlatformType();

	/**
	 * @return the serial number, <code>"N/A"</code> if unknown.
	 */
	String getSerialNumber();

	/**
	 * @return the revision of the product, <code>"N/A"</code> if unknown.
	 */
	String getProductRevision();

	/**
	 * @return the date of the last calibration of the product, or <code>null</code> if unknown.
	 */
	Date getCalibrationDate();
}
