/*
 * Wraps one application capture file on disk so it can be handled as an impact data file, while
 * most content operations are unsupported. The constructor and each successful move or rename call
 * initialize(), which uses the browse controller to recompute the displayed and undecorated names
 * for the current rootFile. Version, family type, load and compatibility queries pass rootFile to
 * that same controller. The root XML entry is built lazily over rootFile. Methods that need other
 * content throw UnsupportedOperationException.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.uimodel.EnumFamilleAppType;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.hal.exceptions.HALDataFileCorruptedException;
import fr.m2m.hal.exceptions.HALInvalidDataException;
import fr.m2m.resources.CaptureFileEntry;
import fr.m2m.resources.IEntry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

public class AImpactFileDataFile implements IImpactDataFile {

	/**
	 * Current location of the data file; it changes after move and rename, so each getter reads it
	 * again.
	 */
	private File rootFile;
	/**
	 * Source of names, extension and version details. When it is null, names come from the file
	 * name alone, but the controller-backed queries below would fail.
	 */
	private final IBrowseFileController browseFileController;
	/**
	 * Name to display, possibly decorated by the controller; it falls back to the undecorated name
	 * when decoration fails.
	 */
	private String impactFileDataFileName;
	private String impactFileDataFileNameWithoutDecoration;
	/**
	 * Cached on the first getRootXmlEntry call and returned unchanged after that.
	 */
	private IEntry rootXmlEntry;

    public AImpactFileDataFile(IBrowseFileController abstractImpactDataFileController, File filePath) {
        super();
        rootFile = filePath;
		browseFileController = abstractImpactDataFileController;
		// Names must be computed once here, because getName and getNameWithoutDecoration only
		// return the cached fields.
		initialize();
    }

	@Override
	public void invalidateFileSystemInfo() {

	}

	@Override
	public void invalidateLicenseInfo() {

	}

	private void initialize() {
		initializeName();

	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#exists()
	 */
	@Override
	public boolean exists() {
		return rootFile.exists();
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#move(java.io.File)
	 */
	@Override
	public void move(final File destinationFile) throws IOException {
    	// With no copy options, Files.move fails if the destination exists, and rootFile and the
    	// names then stay as they were.
    	Files.move(rootFile.toPath(),destinationFile.toPath());
		rootFile = destinationFile;
		// Recomputes the names so they match the new location.
		initialize();
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#rename(java.lang.String)
	 */
	@Override
	public void rename(final String newName) throws IOException {
		String newNameExt = newName;
		// The extension is taken from the file before the rename, so it is kept. For example,
		// newName "run2" with extension ".capture_app" becomes "run2.capture_app" in the same
		// parent folder.
		String extension = browseFileController.getExtension(getRootFolder());
		if(extension != null)
			newNameExt = newNameExt + extension;
		File destinationFile = new File (getRootFolder().getParent(), newNameExt);
		// renameTo reports failure only through its boolean, so it is turned into an IOException
		// here, leaving the state unchanged.
		if (!getRootFolder().renameTo(destinationFile)) {
			throw new IOException("Unable to rename " + getRootFolder() + " to " + destinationFile);
		}
		rootFile = destinationFile;
		initialize();
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#delete()
	 */
	@Override
	public void delete() {
		rootFile.delete();
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#getIllustrationImageEntry()
	 */
	@Override
	public IEntry getIllustrationImageEntry() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#getRootFolder()
	 */
	@Override
	public File getRootFolder() {
		return rootFile;
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#getAbsolutePath()
	 */
	@Override
	public String getAbsolutePath() {
		return rootFile.getAbsolutePath();
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#lastModified()
	 */
	@Override
	public long lastModified() {
		return rootFile.lastModified();
	}

	/**
	 * With a controller and a valid file, the decorated and undecorated names are both asked for.
	 * An invalid-data error falls back to the undecorated name for both and records the failing
	 * entry as corrupted. A corrupted-file error falls back the same way without marking anything.
	 * With no controller, the plain file name is used for both.
	 */
	private void initializeName() {
		if (browseFileController != null) {
			if (isValid()) {
				try {
					impactFileDataFileName = browseFileController.getName(getRootFolder());
					impactFileDataFileNameWithoutDecoration = browseFileController.getNameWithoutDecoration(getRootFolder());
				} catch (HALInvalidDataException e) {
					impactFileDataFileNameWithoutDecoration = browseFileController.getNameWithoutDecoration(getRootFolder());
					impactFileDataFileName = impactFileDataFileNameWithoutDecoration;
					markAsCorrupted(e.getEntry());
				} catch (HALDataFileCorruptedException e) {
					impactFileDataFileNameWithoutDecoration = browseFileController.getNameWithoutDecoration(getRootFolder());
					impactFileDataFileName = impactFileDataFileNameWithoutDecoration;
				}
				// Returning here skips the shared assignment below, because this branch has
				// already set both names.
				return;
			} else
				impactFileDataFileNameWithoutDecoration = browseFileController.getNameWithoutDecoration(getRootFolder());

		} else
			impactFileDataFileNameWithoutDecoration  = getRootFolder().getName();

		// Reached when there is no controller or the file is invalid, so the display name equals
		// the undecorated name.
		impactFileDataFileName = impactFileDataFileNameWithoutDecoration;
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#getName()
	 */
	@Override
	public String getName() {
		return impactFileDataFileName;
	}

	@Override
	public String getNameWithoutDecoration() {
		return impactFileDataFileNameWithoutDecoration;
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#save()
	 */
	@Override
	public IImpactDataFile save() {
		throw new UnsupportedOperationException();
	}

	/**
	 *  (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#saveAs(java.lang.String)
	 */
	@Override
	public IImpactDataFile saveAs(final String parent) {
		throw new UnsupportedOperationException();
		
	}

	/* (non-Javadoc)
	 * @see fr.pelnenia.impact.core.utils.io.IImpactDataFile#isValid()
	 */
	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public boolean isIncompatibleVersion() {
		return browseFileController.isIncompatibleVersion(rootFile);
	}

    @Override
    public ICompatibleVersionInfo getCompatibleCaptureVersionInfo() {
        return this.browseFileController.getCompatibleCaptureVersionInfo(rootFile);
    }

    @Override
	public boolean isIncompatibleAnalysisVersion() {
		return false;
	}

	@Override
	public boolean isLicenseAvailable(ILicenseTools licenseTools) {
		return true;
	}

	@Override
	public boolean isIncompatiblePlatform(EProductType currentProduct) {
		return false;
	}

	@Override
	public String getFileVersion() {
		return browseFileController.getFileVersion(rootFile);
	}

	@Override
	public String getCreationSoftwareVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getLastModificationSoftwareVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Date getCreationDate() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Date getLastModificationDate() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public EnumFamilleAppType getFamilleAppType() {
		return browseFileController.getFamilleAppType(rootFile);
	}
	

	@Override
	public boolean canBeLoaded(final ILicenseTools licenseTools) {
		return browseFileController.canBeLoaded(licenseTools, rootFile);
	}

	@Override
	public IBrowseFileController.EnumPositionExpected getPositionExpected() {
		return IBrowseFileController.EnumPositionExpected.UNKNOWN;
	}

	@Override
	public int getPositionIndexExpected() {
		return 0;
	}

    @Override
    public boolean isDebugFile() {
        return false;
    }

    @Override
    public IBrowseFileController getBrowseFileController() {
		return browseFileController;
	}

    @Override
	public boolean isCorrupted() {
		return false;
	}

    @Override
    public void markAsCorrupted(IEntry entry) {
        // Hands the file and the failing entry to the shared corruption support, while isCorrupted
        // here still returns false.
        ImpactDataFileCorruptSupport.markAsCorrupted(rootFile, entry);
    }

    @Override
    public void clearCorruptedFlag() {
        throw new UnsupportedOperationException();
    }

    @Override
	public long getFileSize() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<String> getScreenshotNameList() {
        throw new UnsupportedOperationException();
	}

    @Override
    public IEntry getScreenshotSubEntry(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IEntry getDebugEntry() {
        throw new UnsupportedOperationException();
    }

	@Override
	public IEntry getBinaryEntry(final Path fileBinaryName) {
		throw new UnsupportedOperationException();
	}

    @Override
    public List<Path> getBinaryEntryNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IEntry getRootXmlEntry() {
        // The entry is created on the first call and reused after that, so callers share one
        // instance.
        if (rootXmlEntry == null){
            rootXmlEntry = new CaptureFileEntry(rootFile);
        }
        return rootXmlEntry;
    }

    @Override
    public IEntry getPositionEntry() {
	    throw new UnsupportedOperationException();
    }

    @Override
    public IEntry getPositionFirstEntry() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IEntry getPositionLastEntry() {
        throw new UnsupportedOperationException();
    }
}
