/*
 * Entry point of the Capture Review API. Constructing it registers a CaptureReviewAdapterFactory
 * with the shared ModelImpactFileHelper, and palette loading later goes through that helper's
 * singleton. Version queries go to CaptureReviewInformation and VersionTools. Every acquisition
 * file operation probes the file first with AcquireAcquisition and, only if that returns
 * UNKNOWN_FILE, with AcquisitionImpl, so when both accept a file the first one wins.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.uimodel.ColorMap;
import fr.pelnenia.impact.util.ModelImpactFileHelper;
import fr.pelnenia.impact.util.VersionTools;
import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.capture.review.adapter.CaptureReviewAdapterFactory;
import fr.m2m.capture.review.colorMap.IColorMap;

import java.io.File;
import java.io.IOException;

/**
 * The CaptureReviewAPI is where main entries point to the Capture Review related API exists
 * 
 * 
 */
public class CaptureReviewAPI implements ICaptureReviewAPI {
	
	/**
	 * See the description of ICaptureReviewAPI to view the specification of this API
	 * {@link ICaptureReviewAPI}
	 */
	public CaptureReviewAPI() {
		// Impact gestion
		ModelImpactFileHelper
				.initialization(new CaptureReviewAdapterFactory());
	}
	  
	  @Override
	  public String getCaptureReviewApiVersion() {
	    return CaptureReviewInformation.get().getCaptureReviewApiVersion();
	  }

	  @Override
	  public String getCaptureSoftwareVersion() {
	    return CaptureReviewInformation.get().getCaptureSoftwareVersion();
	  }
	  
	@Override
	public String getReleaseDate() {
		return CaptureReviewInformation.get().getReleaseDate();
	}
	
	public String getAcquisitionSoftwareVersion(File acquisitionFile) {
        // Stays "Unknown" when neither probe recognises the file.
        String acquisitionVersion = "Unknown";
        // Each call probes the file again, so a file may be checked up to twice here.
        if (AcquireAcquisition.check(acquisitionFile) != EAcquisitionStatus.UNKNOWN_FILE) {
            acquisitionVersion = AcquireAcquisition.readSoftwareVersion(acquisitionFile);
        } else if (AcquisitionImpl.check(acquisitionFile) != EAcquisitionStatus.UNKNOWN_FILE) {
            acquisitionVersion = AcquisitionImpl.readSoftwareVersion(acquisitionFile);
        }
        
        return acquisitionVersion;
	}

	  @Override
	  public int compareSoftwareVersion(String version1, String version2) {
	      return VersionTools.compare(version1, version2);
	  }
	  
	@Override
	public IAcquisition openAcquisition(File acquisitionFile)
			throws IOException {
		
		// An unrecognised file gives null, not an exception; the declared IOException comes from
		// the constructors, since the check calls are also used in methods that declare no checked
		// exception.
		IAcquisition acquisition = null;
		if (AcquireAcquisition.check(acquisitionFile) != EAcquisitionStatus.UNKNOWN_FILE) {
		    acquisition = new AcquireAcquisition(acquisitionFile);
		} else if (AcquisitionImpl.check(acquisitionFile) != EAcquisitionStatus.UNKNOWN_FILE) {
		    acquisition = new AcquisitionImpl(acquisitionFile);
		}
		return acquisition;
	}

	@Override
	public IColorMap openPalette(File paletteFile){
		// Stays null when the helper loads nothing or the color mode is neither GRADIENT nor
		// DISCRETE.
		IColorMap colormap = null;
		ColorMap cm;
		try {
			// Relies on the helper having been initialised by this class's constructor.
			cm = ModelImpactFileHelper.getSingleton().load(
					ColorMap.class, paletteFile);
			if (cm != null) {
				switch (cm.getColorMode()) {
				case GRADIENT:
					colormap = new LinearColorMapImpl(cm);
					break;
				case DISCRETE:
					colormap = new DiscreteColorMapImpl(cm);
					break;
				default:
					break;
				}
			}
		} catch (IOException e) {
			// The IOException is wrapped in an unchecked exception, so callers see no checked
			// failure.
			throw new RuntimeException(e);
		}
		return colormap;
	}
	  
	@Override
	public EAcquisitionStatus checkAcquisition(File acquisitionFile) {
        // A status other than UNKNOWN_FILE is returned unchanged, and the second probe is not run.
        final EAcquisitionStatus acquireStatus = AcquireAcquisition.check(acquisitionFile);
        if (acquireStatus != EAcquisitionStatus.UNKNOWN_FILE)
            return acquireStatus;
        final EAcquisitionStatus reviewStatus = AcquisitionImpl.check(acquisitionFile);
        if (reviewStatus != EAcquisitionStatus.UNKNOWN_FILE)
            return reviewStatus;
        return EAcquisitionStatus.UNKNOWN_FILE;		
	}
	
	@Override
	public boolean repairAcquisition(File acquisitionFile) {
        // The result is whatever the recognising format's repair returns; false also covers a file
        // neither format accepts.
        if (AcquireAcquisition.check(acquisitionFile) != EAcquisitionStatus.UNKNOWN_FILE) {
            return AcquireAcquisition.repair(acquisitionFile);
        } else if (AcquisitionImpl.check(acquisitionFile) != EAcquisitionStatus.UNKNOWN_FILE) {
            return AcquisitionImpl.repair(acquisitionFile);
        }
        
        return false;
	}

}
