/*
 * Exposes the hardware description of an acquisition. The constructor takes the platform
 * properties once from the property manager, and each getter reads its value from that object on
 * each call.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.CaptureInspectionPropertyManager;
import fr.pelnenia.impact.access.PlateformProperties;
import fr.m2m.capture.review.platform.EPlatformType;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.capture.review.platform.IHardware;

import java.util.Date;

public class HardwareImpl implements IHardware {

	private final PlateformProperties plateformProperties;

	public HardwareImpl(final CaptureInspectionPropertyManager propertyManager) {
		super();
		// Only the platform properties are kept; the manager itself is not stored.
		this.plateformProperties = propertyManager.getPlateformInfoProperties();
	}

	/** {@inheritDoc}  */
	@Override
	public EProductType getProductType() {
		return plateformProperties.getProductType();
	}

	/** {@inheritDoc}  */
	@Override
	public EPlatformType getPlatformType() {
		// Derived from the product type rather than read separately, so PANTHER_32x64 gives
		// PANTHER.
		return getProductType().getPlatformType();
	}

	/** {@inheritDoc}  */
	@Override
	public String getSerialNumber() {
		return plateformProperties.getSN();
	}

	/** {@inheritDoc}  */
	@Override
	public String getProductRevision() {
		return plateformProperties.getProductRevision();
	}

	/** {@inheritDoc}  */
	@Override
	public Date getCalibrationDate() {
		return plateformProperties.getCalibrationDate();
	}

}
