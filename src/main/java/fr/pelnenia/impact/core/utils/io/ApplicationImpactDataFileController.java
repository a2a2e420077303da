/*
 * Single shared controller for application files, which exist either as folders or as single files
 * with a current or older extension. getImpactDataFileFrom and getApplicationImpactDataFiles
 * choose between the folder and file wrappers by checking isDirectory. The license, platform and
 * BART checks load the model through the helper's cache and wrap load failures in HAL exceptions.
 * copy writes the destination in single-file form, converting folders and byte-copying files.
 */
package fr.pelnenia.impact.core.utils.io;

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
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplicationImpactDataFileController extends AImpactDataFileController {

    /**
     * Older names that are still accepted are listed in OLD_EXTENSIONS, while new files use
     * EXTENSION, which is the capture extension.
     */
    public static String APPLICATION_EXTENSION_GEKKO_APP = ".gekko_app"; //$NON-NLS-1$
    public static String APPLICATION_EXTENSION_GEKKO_APP_TMP = APPLICATION_EXTENSION_GEKKO_APP + "~"; //$NON-NLS-1$
    public static String APPLICATION_EXTENSION_CAPTURE_APP = ".capture_app"; //$NON-NLS-1$
    public static String APPLICATION_EXTENSION_CAPTURE_APP_TMP = APPLICATION_EXTENSION_CAPTURE_APP + "~"; //$NON-NLS-1$
    public static String EXTENSION = APPLICATION_EXTENSION_CAPTURE_APP;
    /**
     * Holds the gekko extension and the tilde-suffixed variants of both extensions.
     */
    public static List<String> OLD_EXTENSIONS = Arrays.asList(APPLICATION_EXTENSION_GEKKO_APP, APPLICATION_EXTENSION_GEKKO_APP_TMP, APPLICATION_EXTENSION_CAPTURE_APP_TMP);
    public static final String ICON_FILENAME = "application_file.png"; //$NON-NLS-1$

    /**
     * Marker file inside a root folder; when present, the root is shown as temporary.
     */
    public static final String TMP_FILE = "app.tmp"; //$NON-NLS-1$

    private static ApplicationImpactDataFileController SINGLETON = null;

	/**
	 * Created on the first call and returned on every later call.
	 */
	public static ApplicationImpactDataFileController getSingleton() {
        if (SINGLETON == null) {

        	SINGLETON = new ApplicationImpactDataFileController();
        }
		return SINGLETON;
	}

    /**
     * Private so that instances come only from getSingleton.
     */
    private ApplicationImpactDataFileController() {
        super(EXTENSION, OLD_EXTENSIONS);
    }

    @Override
    public IImpactDataFile getImpactDataFileFrom(File root) {
    	// Folders get the directory wrapper and anything else gets the single-file entry wrapper.
    	if (root.isDirectory())
    			return new ApplicationImpactDataFile(root);
    	else
    		return new ApplicationImpactDataFileEntry(root);
    }

	public File getTmpFile(File root) {
		return new File(root, TMP_FILE);
	}

	public boolean isTmpFile(File root) {
        // For a plain file root the marker path cannot exist, so only folders can be temporary.
        return this.getTmpFile(root).exists();

    }

    @Override
    public String getNameInternal(File root) {
        String nameInternal = super.getNameInternal(root);

        if (isTmpFile(root)) {
            // For example, "runA" becomes "runA [TMP]".
            nameInternal+= " [TMP]"; //$NON-NLS-1$
        }
        return nameInternal;
    }

    /**
     * Retourne la liste des fichiers d'application trouvés sous root,
     * en parcourant récursivement les sous-dossiers qui n'en sont pas.
     *
     * @param root dossier à parcourir
     * @return la liste trouvée, ou null si root n'est pas un dossier
     */
    public List<IApplicationImpactDataFile> getApplicationImpactDataFiles(File root) {

        // A null result means the root is not a folder; the recursive call below only passes
        // folders, so it never gets null.
        if (root == null || !root.isDirectory()) {
            return null;
        }

        List<IApplicationImpactDataFile> objectList = new ArrayList<IApplicationImpactDataFile>();

        File[] files = root.listFiles();
        // listFiles returns null on an I/O error, and the list is then returned empty.
        if (files != null) {
            for (File file : files) {
                // A valid entry is added without looking inside it; only folders without a valid
                // extension are searched further.
                if (this.isValid(file)) {
                	if (file.isDirectory())
                		objectList.add(new ApplicationImpactDataFile(file));
                	else
                		objectList.add(new ApplicationImpactDataFileEntry(file));
                } else if (file.isDirectory()) {
                    objectList.addAll(getApplicationImpactDataFiles(file));
                }
            }
        }

        return objectList;
    }

    @Override
    public boolean isLicenseAvailable(ILicenseTools licenseTools, File root) {

        Impact getModelFromRoot = null;
		try {
			getModelFromRoot = ModelImpactFileHelper.getSingleton().loadImpactNoBinariesWithCache(getRootFile(root));
		} catch (IOException e) {
			// Read failures reach the caller unchecked as HALFileAccessException for the root
			// file.
			throw new HALFileAccessException(getRootFile(root), e);
		}
		try {
			// Model consistency failures become HALInvalidDataException before any license
			// decision is made.
			ModelCoherency.checkModel(null, null, getModelFromRoot, false);
		} catch (InvalidModelException e) {
			throw new HALInvalidDataException(getRootFile(root), e);
		}
        // BART mode on the license tools is set before deciding; isBartFile loads the model again
        // through the cache.
        licenseTools.setLicenseBartMode(isBartFile(root));

        // BART applications count as licensed whatever the model says.
        if (isBartFile(root)) {
            return true;
        } else if (getModelFromRoot != null) {
            return licenseTools.isLicenseAvailableForModel(getModelFromRoot, false);
        } else {
            return false;
        }

    }

    @Override
    public boolean isIncompatiblePlatform(EProductType currentProduct, File root) {

        Impact getModelFromRoot=null;
		try {
			getModelFromRoot = ModelImpactFileHelper.getSingleton().loadImpactNoBinariesWithCache(getRootFile(root));

			// Retour True SSI
			// -Application balayage ATFM avec platform Mantis
	        // - Application PWI Avec platform Mantis
			return  (currentProduct.getPlatformType() == EPlatformType.MANTIS &&
					(ImpactTools.isBalayageATFM(getModelFromRoot.getCalibration().getRafales().getRafale().get(0)) ||
					ImpactTools.isPWI(getModelFromRoot.getCalibration().getRafales().getRafale().get(0)))
			        );
		} catch (IOException e) {
			throw new HALFileAccessException(getRootFile(root), e);
		}
    }

    @Override
    public boolean isBartFile(File root) {

        Impact getModelFromRoot=null;
		try {
			getModelFromRoot = ModelImpactFileHelper.getSingleton().loadImpactNoBinariesWithCache(getRootFile(root));
	        // A file counts as BART exactly when its calibration has a BART calibration.
	        if (getModelFromRoot.getCalibration().getCalibBart()==null) {
	            return false;
	        }
		} catch (IOException e) {
			throw new HALFileAccessException(getRootFile(root), e);
		}

        return true;
    }

    @Override
    public boolean isValid(File root) {

        // A file is valid when it is present and has an accepted extension, with no content check.
        boolean result = (root != null) && root.exists();

        if (result) {
            result = isValidExtension(root);
        }

        return result;

    }

    @Override
    public File copy(File srcFileOrFolder, File dstFolder, boolean replaceIfDestinationAlreadyExists) throws IOException {
    	
    	// The free-space check runs before the destination is touched.
    	this.checkFullDisk(srcFileOrFolder, dstFolder);
    	
    	
        // The destination always gets the default extension, whatever the source extension, so
        // old-format sources are renamed on copy.
        File dstFile = new File(dstFolder, this.getNameWithoutDecoration(srcFileOrFolder) + this.getDefaultExtension());

        if (dstFile.exists()) {
            if (replaceIfDestinationAlreadyExists) {
                // When the source is the destination itself, it is returned without being deleted
                // or copied.
                if (Files.isSameFile(srcFileOrFolder.toPath(), dstFile.toPath())) {
                    return dstFile;
                }
                ImpactIOUtils.deleteDirOrFile(dstFile);
            } else {
                // Without permission to replace, an existing destination stops the copy before
                // anything is written.
                throw new FileAlreadyExistsException(dstFile.getName());
            }
        }

        if (srcFileOrFolder.isDirectory()) {
        	// A folder source is converted into the single-file destination, and a file source is
        	// copied byte for byte.
        	new ApplicationImpactDataFile(srcFileOrFolder).convertImpactDataFileTo(dstFile);
        } else {
            Files.copy(srcFileOrFolder.toPath(),dstFile.toPath());
        }

        return dstFile;
    }

}
