package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.uimodel.EnumFamilleAppType;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.resources.IEntry;
import fr.m2m.resources.IImpactModelEntry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

/** A file of Capture (acquisition, application, image...), as a folder or as a single (zip) file. */
public interface IImpactDataFile extends IImpactModelEntry {

	/** Forgets what was read from the file system (size). */
	public void invalidateFileSystemInfo();

	/** Forgets the result of the licence check. */
	public void invalidateLicenseInfo();

	public boolean exists();

	public void move(File destination) throws IOException;

	/** Renames the file, keeping its extension. */
	public void rename(String newName) throws IOException;

	/**
	 * Unlike move, rename and save, delete declares no IOException, so a failed deletion is not
	 * reported as a checked exception.
	 */
	public void delete();

	/** The folder, or the single file, that holds the data. */
	public File getRootFolder();

	public String getAbsolutePath();

	public long lastModified();

	/** The name shown to the user, with its decorations. */
	public String getName();

	/** The name without extension nor decoration. */
	public String getNameWithoutDecoration();

	/** Saves the file; returns the file saved. */
	public IImpactDataFile save() throws IOException;

	/** Saves the file under another path; returns the new file. */
	public IImpactDataFile saveAs(String path) throws IOException;

	public boolean isValid();

	/** True when the file was written by a version that this one cannot read. */
	public boolean isIncompatibleVersion();

	/** The versions that can read the file, or null when this one can. */
	public ICompatibleVersionInfo getCompatibleCaptureVersionInfo();

	/**
	 * Separate from isIncompatibleVersion, which concerns only the version of the software that
	 * wrote the file.
	 */
	public boolean isIncompatibleAnalysisVersion();

	/**
	 * The licence tools are passed in on each call, not held by the file.
	 */
	public boolean isLicenseAvailable(ILicenseTools licenseTools);

	/**
	 * Checked against the product type the caller gives, not one held by the file.
	 */
	public boolean isIncompatiblePlatform(EProductType productType);

	/** The version of the software that wrote the file last. */
	public String getFileVersion();

	public String getCreationSoftwareVersion();

	public String getLastModificationSoftwareVersion();

	public Date getCreationDate();

	public Date getLastModificationDate();

	public EnumFamilleAppType getFamilleAppType();

	public boolean canBeLoaded(ILicenseTools licenseTools);

	public IBrowseFileController.EnumPositionExpected getPositionExpected();

	public int getPositionIndexExpected();

	public boolean isDebugFile();

	public IBrowseFileController getBrowseFileController();

	/**
	 * Reflects markAsCorrupted until clearCorruptedFlag is called.
	 */
	public boolean isCorrupted();

	/** Records that the entry of the file is corrupted. */
	public void markAsCorrupted(IEntry entry);

	public void clearCorruptedFlag();

	/** The size on disk, in bytes. */
	public long getFileSize();

	public List<String> getScreenshotNameList();

	public IEntry getScreenshotSubEntry(String name);

	public IEntry getIllustrationImageEntry();

	public IEntry getDebugEntry();

	public IEntry getPositionEntry();

	public IEntry getPositionFirstEntry();

	public IEntry getPositionLastEntry();

	/** The model, root.xml. */
	@Override
	public IEntry getRootXmlEntry();

	/** A binary file that the model names, by its path relative to the root. */
	@Override
	public IEntry getBinaryEntry(Path relativePath);

	/** The paths, relative to the root, of the binary files that the model names. */
	public List<Path> getBinaryEntryNames() throws IOException;

	/** True for a file in the former format, a folder. */
	public default boolean isOldFormatFile() {
		// A file counts as the single-file format unless an implementation overrides this for the
		// folder format.
		return false;
	}
}
