/*
 * Loads acquisition, hardware and platform properties from the three entries of an inspection data
 * file at construction, and exposes them through getters. An entry is loaded only if it exists, so
 * a missing entry leaves its object freshly built. A failing load ends construction with
 * IOException.
 */
package fr.pelnenia.impact.access;

import fr.pelnenia.impact.core.utils.io.IInspectionImpactDataFile;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.io.IOException;

public class CaptureInspectionPropertyManager {

	/**
	 * The fields are final and built eagerly, so each getter returns a non-null object even when
	 * nothing was loaded.
	 */
	private final AcquisitionInfoProperties acqInfoProperties = new AcquisitionInfoProperties();
	private final HardwareInfoProperties hwInfoProperties = new HardwareInfoProperties();
	private final PlateformProperties plateformProperties = new PlateformProperties();
	
	public CaptureInspectionPropertyManager( final IInspectionImpactDataFile dataFile ) throws IOException {
		if ( dataFile.getAcqInfoEntry().exists() ) {
			acqInfoProperties.load(dataFile.getAcqInfoEntry());
		}
		if ( dataFile.getHardwareInfoEntry().exists() ) {
			hwInfoProperties.load(dataFile.getHardwareInfoEntry());
		}
		if ( dataFile.getPlateformInfoEntry().exists() ) {
			plateformProperties.load(dataFile.getPlateformInfoEntry());
		}
	}
	
	public AcquisitionInfoProperties getAcqInfoProperties() {
		return acqInfoProperties;
	}

	public HardwareInfoProperties getHwInfoProperties() {
		return hwInfoProperties;
	}

	public PlateformProperties getPlateformInfoProperties() {
		return plateformProperties;
	}
}
