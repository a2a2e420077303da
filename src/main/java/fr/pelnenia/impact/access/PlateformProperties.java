/*
 * Reads and writes platform description properties: serial number, product type, product revision,
 * calibration date and an import name. Missing serial number and revision read as "N/A"; missing
 * date and import name use a null default.
 */
package fr.pelnenia.impact.access;

import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.resources.ImpactProperties;

import java.util.Date;

public class PlateformProperties extends ImpactProperties {
	private final String TARGET_SN_KEY = "sn";
	private final String PRODUCT_TYPE_KEY = "productType";
	private final String PLATFORM_TYPE_KEY = "platformType";
	private final String PRODUCT_REVISION_KEY = "productRevision";
	private final String CALIBRATION_DATE_KEY = "productCalibrationDate";
	private final String SW_IMPORT_NAME = "swImportName";
	
	public PlateformProperties() {
	}
	
	public String getSN() {
		return getProperty(TARGET_SN_KEY , "N/A");
	}
	
	public void setSN( final String SN ) {
		setProperty(TARGET_SN_KEY , SN );
	}
	
	public EProductType getProductType() {
		
        // An explicit productType key wins. Otherwise platformType is mapped below, and when both
        // keys are absent the result is GEKKO_64x64.
        String productType = getProperty(PRODUCT_TYPE_KEY , null );
        
        if ( productType == null ) {
        	
        	String platformType = getProperty(PLATFORM_TYPE_KEY, null );
        	
        	if (platformType == null ) {
            	return EProductType.GEKKO_64x64;
        	}
        	
        	// Only GEKKO, MANTIS and SALAMANDER are accepted, and SALAMANDER maps to GEKKO_64x128.
        	// Any other value throws UnsupportedOperationException.
        	switch ( platformType ) {
        		case "GEKKO" : return EProductType.GEKKO_64x64;
        		case "MANTIS" : return EProductType.MANTIS_16x64;
        		case "SALAMANDER": return EProductType.GEKKO_64x128;
        		default: throw new UnsupportedOperationException( "Invalid platform type !");
        	}
        	
        }  else {
            // valueOf throws IllegalArgumentException when the stored text names no constant.
            // setProductType stores name(), so values it wrote read back unchanged.
            return EProductType.valueOf(productType);
        }
        
	}
	
	public void setProductType(final EProductType type) {
		// Writing productType makes any stored platformType irrelevant to getProductType.
		setProperty(PRODUCT_TYPE_KEY , type.name());
	}
	
	public String getProductRevision() {
		return getProperty(PRODUCT_REVISION_KEY , "N/A");
	}
	
	public void setProductRevision( final String revSn) {
		setProperty(PRODUCT_REVISION_KEY, revSn);
	}
	
	public Date getCalibrationDate() {
		return getDateProperty(CALIBRATION_DATE_KEY , null );
	}
	
	public void setCalibrationDate( final Date date ) {
		this.setDateProperty(CALIBRATION_DATE_KEY , date);
	}
	
	public String getSwImportName() {
		return getProperty(SW_IMPORT_NAME , null );
	}
	public void setSWImportName( final String swImportName ) {
		setProperty(SW_IMPORT_NAME , swImportName );
	}

}
