/*
 * Handles an application stored as a single file and reads its model through the root XML entry.
 * The metadata getters return null when that entry is missing or cannot be read. The license and
 * platform checks load the model through the helper's cache, as the controller does for a root
 * file. onSave adds the step of copying screenshots back from the pre-save temporary file.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.core.utils.collection.CollectionUtil;
import fr.pelnenia.impact.uimodel.EnumFamilleAppType;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.util.ImpactTools;
import fr.pelnenia.impact.util.InvalidModelException;
import fr.pelnenia.impact.util.ModelImpactFileHelper;
import fr.pelnenia.impact.util.coherency.ModelCoherency;
import fr.m2m.capture.review.platform.EPlatformType;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.hal.exceptions.HALFileAccessException;
import fr.m2m.hal.exceptions.HALInvalidDataException;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ApplicationImpactDataFileEntry extends AImpactDataFileEntry implements IApplicationImpactDataFile {

	

	public ApplicationImpactDataFileEntry(File rootEntry) {
		super(rootEntry);
	}

	public ApplicationImpactDataFileEntry(String parent, String child) {
		this(new File(parent, child));
	}

	@Override
	public long lastModified() {
		throw new UnsupportedOperationException();
	}

	@Override 
	public List<String> getExtensions() {
		// Returns the current extension first, followed by the older accepted ones.
		return CollectionUtil.join(Collections.singletonList(ApplicationImpactDataFileController.EXTENSION), ApplicationImpactDataFileController.OLD_EXTENSIONS);
	}

	@Override
	public boolean isIncompatibleAnalysisVersion() {
		return false;
	}

	@Override
	public IImpactDataFile createImpactDataFile(File preSaveTmpFile) {

		return new ApplicationImpactDataFileEntry(preSaveTmpFile);
	}

    @Override
    public IApplicationImpactDataFile getPreSaveTmpDataFileEntry() {
        // Wraps the inherited temporary file path on the first call and returns the same wrapper
        // after that.
        if (preSaveTmpDataFileEntry == null) {
	        preSaveTmpDataFileEntry = new ApplicationImpactDataFileEntry(preSaveTmpFile);

        }
        return (IApplicationImpactDataFile) preSaveTmpDataFileEntry;
    }

	@Override
    public void onSave() throws IOException {
        // Inherited saving runs first, then screenshots from the temporary entry are copied by
        // name into this file.
        super.onSave();

        //  -- Recuperation des screenshots qui auraient pu être ajoutés
        List<String> names = getPreSaveTmpDataFileEntry().getScreenshotNameList();
        for (String name : names) {
            // Names listed for the temporary entry whose sub-entry does not exist are skipped
            // instead of failing.
            ImpactIOUtils.copyStreamIfExists(getPreSaveTmpDataFileEntry().getScreenshotSubEntry(name), getScreenshotSubEntry(name));
        }

    }

    @Override
    public String getCreationSoftwareVersion() {
    	// A missing XML entry returns null without calling the helper, and read errors below also
    	// return null.
    	if (!this.getRootXmlEntry().exists())
    		return null;
    	try {
			return ModelImpactFileHelper.getSingleton().readApplicationCreationSoftwareVersion(this);
		} catch (IOException e) {
			return null;
		}
    }

    @Override
    public Date getCreationDate() {
    	if (!this.getRootXmlEntry().exists())
    		return null;
    	try {
			return ModelImpactFileHelper.getSingleton().readApplicationCreationDate(this);
		} catch (IOException e) {
			return null;
		}
    }

    @Override
    public Date getLastModificationDate() {
    	if (!this.getRootXmlEntry().exists())
    		return null;
    	try {
			return ModelImpactFileHelper.getSingleton().readApplicationLastModificationDate(this);
		} catch (IOException e) {
			return null;
		}
    }
    
	@Override
	public EnumFamilleAppType getFamilleAppType() {
		throw new UnsupportedOperationException();
	}

	@Override
	public IBrowseFileController getBrowseFileController() {
		return ApplicationImpactDataFileController.getSingleton();
	}

	@Override
	public boolean isCorrupt() {
		// The file counts as corrupt when it is valid but has no root XML entry.
		return isValid() && (!getRootXmlEntry().exists());
	}

	@Override
	public boolean isLicenseAvailableEntry(final ILicenseTools licenseTools) {

        Impact getModelFromRoot;
		try {
			getModelFromRoot = ModelImpactFileHelper.getSingleton().loadImpactNoBinariesWithCache(this);
		} catch (IOException e) {
			// Load failures are reported against the XML entry instead of the file path.
			throw new HALFileAccessException(getRootXmlEntry(), e);
		}
		try {
			ModelCoherency.checkModel(null, null, getModelFromRoot, false);
		} catch (InvalidModelException e) {
			throw new HALInvalidDataException(getRootXmlEntry(), e);
		}
        // BART mode is set before deciding, and BART files are always licensed.
        licenseTools.setLicenseBartMode(isBartFile());

        if (isBartFile()) {
            return true;
        } else if (getModelFromRoot != null) {
            return licenseTools.isLicenseAvailableForModel(getModelFromRoot, false);
        } else {
            return false;
        }

	}

	@Override
	public boolean isIncompatiblePlatformEntry(final  EProductType currentProduct) {

        Impact getModelFromRoot=null;
		try {
			getModelFromRoot = ModelImpactFileHelper.getSingleton().loadImpactNoBinariesWithCache(this);

			// Retour True SSI
			// -Application balayage ATFM avec platform Mantis
	        // - Application PWI Avec platform Mantis
			// - Application balayage ATFM avec platform Panther
			return (currentProduct.getPlatformType() == EPlatformType.MANTIS &&
			        (ImpactTools.isBalayageATFM(getModelFromRoot.getCalibration().getRafales().getRafale().get(0)) ||
					ImpactTools.isPWI(getModelFromRoot.getCalibration().getRafales().getRafale().get(0)))
			) ||
                    (currentProduct.getPlatformType() == EPlatformType.PANTHER &&
                    ImpactTools.isBalayageATFM(getModelFromRoot.getCalibration().getRafales().getRafale().get(0)));
		} catch (IOException e) {
			throw new HALFileAccessException(getRootXmlEntry(), e);
		}
	}


	private boolean isBartFile() {

        Impact getModelFromRoot=null;
		try {
			getModelFromRoot = ModelImpactFileHelper.getSingleton().loadImpactNoBinariesWithCache(this);

	        // The file is BART when its calibration has a BART calibration; load errors become
	        // HALFileAccessException.
	        if (getModelFromRoot.getCalibration().getCalibBart()==null) {
	            return false;
	        }
	        return true;
		} catch (IOException e) {
			throw new HALFileAccessException(getRootXmlEntry(), e);
		}
	}

}
