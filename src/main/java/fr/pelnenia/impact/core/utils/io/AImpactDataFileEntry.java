/*
 * Wraps one data file on disk that is read and written as a capture zip archive, and gives lazily
 * created, cached handles to its named members (root.xml, illustration.png, config.debug,
 * config.pos/first/last, screenshot and binary entries), all sharing one set of zip parameters.
 * clear() drops every cached handle and the cached central directory; it must run whenever the
 * file on disk is moved or renamed, so that later handles point at the current file. save() runs
 * preSave, onSave and postSave in that order: the old archive is moved to a "~" backup, chosen
 * members are copied from the backup entry that the subclass supplies, then the backup is deleted.
 * canBeLoaded chains the corruption, extension, version-range and license checks, and the license
 * result is cached in a three-state field.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.core.utils.collection.CollectionUtil;
import fr.pelnenia.impact.util.ModelImpactFileHelper;
import fr.pelnenia.impact.util.VersionTools;
import fr.m2m.capture.review.CaptureReviewInformation;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.capture.zip.CaptureZipParameters;
import fr.m2m.hal.exceptions.HALDataFileCorruptedException;
import fr.m2m.hal.exceptions.HALInvalidDataException;
import fr.m2m.resources.CaptureZipFileEntry;
import fr.m2m.resources.IEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class AImpactDataFileEntry implements IImpactDataFile {

	/**
	 * Backup path set by preSave (data file name plus "~"); postSave and delete remove it.
	 */
	public File preSaveTmpFile;
	/**
	 * Set to null by postSave once the save has finished.
	 */
	public IImpactDataFile preSaveTmpDataFileEntry;

	private File impactDatafile;

	/**
	 * Central-directory headers cached by getFileHeaders; null means not read yet.
	 */
	private List<CaptureFileHeader> fileHeaders;
	private CaptureZipParameters zipParameters;

	public AImpactDataFileEntry(File impactDatafile) {
		this.impactDatafile = impactDatafile;
	}

	public File getImpactDataFile() {
		return this.impactDatafile;
	}

	/**
	 * Built once and reused by every entry created here, with the same settings as
	 * buildCaptureZipParameters; clear() sets it to null, so handles created afterwards get a new
	 * instance.
	 */
	public CaptureZipParameters getCaptureZipParameters() {
		if (zipParameters == null) {
			zipParameters = new CaptureZipParameters();
			zipParameters.setEncryptFiles(captureEncryptFiles);
			zipParameters.setEncryptionMethod("AES");
			zipParameters.setCompressionMethod(0);
			zipParameters.setWriteExtendedLocalFileHeader(true);
		}
		return zipParameters;
	}

	/**
	 * Read once at class load: true when the CaptureEncryptFiles system property is absent or
	 * equals "true" in any case ("TRUE" gives true), false for any other value such as "false" or
	 * "yes".
	 */
	private static final boolean captureEncryptFiles = "true".compareToIgnoreCase(System.getProperty("CaptureEncryptFiles", "true"))==0 ? true:false;
	
	
	/**
	 * Returns a new, uncached instance on each call, so a caller can change it without affecting
	 * the shared parameters.
	 */
	public CaptureZipParameters buildCaptureZipParameters() {
		final CaptureZipParameters zipParameters = new CaptureZipParameters();

		zipParameters.setEncryptFiles(captureEncryptFiles);
		zipParameters.setEncryptionMethod("AES");
		zipParameters.setCompressionMethod(0);
		zipParameters.setWriteExtendedLocalFileHeader(true);
		return zipParameters;
	}

	/**
	 * A null model gives an empty list, and that list is cached; an IOException gives an empty
	 * list that is not cached, so the next call tries to read the archive again.
	 */
	public List<CaptureFileHeader> getFileHeaders() {
		if (fileHeaders == null) {
			try {
				final CaptureZipModel captureZipModel = ImpactIOUtils.getCaptureZipModel(getImpactDataFile(), CaptureZipConstants.zipConfig);
				if (captureZipModel != null) {
					fileHeaders = captureZipModel.getCentralDirectory().getFileHeaders();
				} else {
					fileHeaders = new ArrayList<CaptureFileHeader>();
				}
			} catch (IOException e) {
				return new ArrayList<CaptureFileHeader>();
			}
		}
		return fileHeaders;
	}

	/**
	 * Lists are emptied in place, so a list a caller got earlier from getFileHeaders becomes empty
	 * too. licenseState and size are not reset here.
	 */
	public void clear() {
		if (binaryEntriesMap != null) {
			binaryEntriesMap.clear();
		}
		if (screenshotEntriesMap != null) {
			screenshotEntriesMap.clear();
		}
		rootXmlEntry = null;
		illustrationImageEntry = null;
		debugEntry = null;
		positionExpected = null;
		positionEntry = null;
		positionFirstEntry = null;
		positionLastEntry = null;
		if (fileHeaders != null) {
			fileHeaders.clear();
			fileHeaders = null;
		}
		zipParameters = null;
	}

	@Override
	public void delete() {
		try {
			ImpactIOUtils.deleteDirOrFile(this.impactDatafile);
			ImpactIOUtils.deleteDirOrFile(this.preSaveTmpFile);
			this.clear();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	public boolean exists() {
		return getImpactDataFile() != null && getImpactDataFile().exists();
	}

	@Override
	public void move(File destinationFile) throws IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void rename(String name) throws IOException {
		// Only an extension listed by getExtensions counts, and it comes back lowercased: renaming
		// "scan.ABC" (when ".abc" is listed) to "x" gives "x.abc". With an unlisted extension the
		// method does nothing and throws nothing.
		String extension = getExtension(this.impactDatafile.getName());
		if (extension != null) {
			String newName = name + extension;
			final File newImpactDatafile = new File(this.impactDatafile.getParentFile(), newName);
			if (!this.impactDatafile.renameTo(newImpactDatafile)) {
				throw new IOException("Unable to rename " + this.impactDatafile + " to " + newImpactDatafile);
			}
			this.impactDatafile = newImpactDatafile;
			// Cached entry handles are still bound to the old path, so they are dropped.
			clear();
		}

	}

	private IEntry illustrationImageEntry;

	@Override
	public IEntry getIllustrationImageEntry() {
		if (illustrationImageEntry == null) {
			illustrationImageEntry = new CaptureZipFileEntry(getImpactDataFile(), "illustration.png", getCaptureZipParameters());
		}
		return illustrationImageEntry;
	}

	private IEntry debugEntry;

	@Override
	public IEntry getDebugEntry() {
		if (debugEntry == null) {
			debugEntry = new CaptureZipFileEntry(getImpactDataFile(), "config.debug", getCaptureZipParameters());
		}
		return debugEntry;
	}

	@Override
	public boolean isDebugFile() {
		return getDebugEntry().exists();
	}

	@Override
	public File getRootFolder() {
		return getImpactDataFile();
	}

	private IEntry positionEntry;

	@Override
	public IEntry getPositionEntry() {
		if (positionEntry == null) {
			positionEntry = new CaptureZipFileEntry(getImpactDataFile(), "config.pos", getCaptureZipParameters());
		}
		return positionEntry;
	}

	private IEntry positionFirstEntry;

	@Override
	public IEntry getPositionFirstEntry() {
		if (positionFirstEntry == null) {
			positionFirstEntry = new CaptureZipFileEntry(getImpactDataFile(), "config.first", getCaptureZipParameters());
		}
		return positionFirstEntry;
	}

	private IEntry positionLastEntry;

	@Override
	public IEntry getPositionLastEntry() {
		if (positionLastEntry == null) {
			positionLastEntry = new CaptureZipFileEntry(getImpactDataFile(), "config.last", getCaptureZipParameters());
		}
		return positionLastEntry;
	}

	/**
	 * Parses the first line of config.pos as an int. A missing member, an empty member (readLine
	 * returns null, so parseInt throws) or text that is not a number all give 0, so 0 cannot be
	 * told apart from a failure.
	 */
	@Override
	public int getPositionIndexExpected() {
		if (getPositionEntry().exists()) {
			try {
				try (BufferedReader in = new BufferedReader(new InputStreamReader(getPositionEntry().read()))) {
					return Integer.parseInt(in.readLine());
				}
			} catch (Throwable t) {
			}
		}
		return 0;
	}

	private IBrowseFileController.EnumPositionExpected positionExpected;

	@Override
	public IBrowseFileController.EnumPositionExpected getPositionExpected() {
		// config.pos wins over first/last because it is tested last. First alone gives FIRST and
		// last alone gives LAST. Both or neither, without config.pos, leave UNKNOWN. The result
		// stays cached until clear().
		if (positionExpected == null) {
			if (getPositionFirstEntry().exists() && !getPositionLastEntry().exists()) {
				positionExpected = IBrowseFileController.EnumPositionExpected.FIRST;
			}
			if (getPositionLastEntry().exists() && !getPositionFirstEntry().exists()) {
				positionExpected = IBrowseFileController.EnumPositionExpected.LAST;
			}
			if (getPositionEntry().exists()) {
				positionExpected = IBrowseFileController.EnumPositionExpected.INDEX;
			}
			if (positionExpected == null) {
				positionExpected = IBrowseFileController.EnumPositionExpected.UNKNOWN;
			}
		}
		return positionExpected;
	}

	@Override
	public boolean isValid() {
		return getImpactDataFile() != null && getImpactDataFile().exists() && isValidExtension(getImpactDataFile().getName());
	}

	private boolean isValidExtension(String fileName) {
		return getExtensions().contains(getExtension(fileName));
	}

	/**
	 * Takes the suffix from the last dot, including the dot, and lowercases it: "a.tar.GZ" gives
	 * ".gz". It returns that suffix only when getExtensions lists it, otherwise null.
	 */
	private String getExtension(String fileName) {
		if (fileName.lastIndexOf(".") != -1) {
			String extension = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
			if (getExtensions().contains(extension)) {
				return extension;
			}
		}
		return null;

	}

	abstract public List<String> getExtensions();

	@Override
	public String getName() {
		return getNameWithoutDecoration();
	}

	@Override
	public String getNameWithoutDecoration() {
		// Removes everything from the last dot on, but only for a listed extension: "scan.v1.ABC"
		// gives "scan.v1". The check lastIndexOf > 0 leaves a name that starts with its only dot
		// unchanged.
		String name = getImpactDataFile().getName();
		if (getImpactDataFile() != null && isValidExtension(name)) {
			int lastIndexOf = name.lastIndexOf('.');
			if (lastIndexOf > 0) {
				name = name.substring(0, lastIndexOf);
			}
		}
		return name;
	}

	@Override
	public boolean isCorrupted() {

		// The persisted corrupt status is checked first, so a file already marked corrupted skips
		// the subclass check.
		if (ImpactDataFileCorruptSupport.isFileCorruptedStatus(impactDatafile)) {
			return true;
		}

		return isCorrupt();
	}

	abstract public boolean isCorrupt();

	@Override
	public boolean isIncompatibleVersion() {
		final VersionTools.VersionId versionId = getFileVersionId();

		// either null because problem when reading the version or already tested corrupted
		if (versionId == null) {
			return false;
		}

		// Only called with a non-null id; lower than the first compatible id means too old.
		if (isTooOld(versionId)) return true;
		if (isTooRecent(versionId)) return true;

		return false;
	}

	private boolean isTooOld(final VersionTools.VersionId versionId) {

		return versionId.getId() < VersionTools.getFirstCompatibleVersionId().getId();
	}

	private boolean isTooRecent(final VersionTools.VersionId versionId) {

		// A file version at or below the running software's version is never too recent.
		final long captureSoftwareVersionId = CaptureReviewInformation.get().getCaptureSoftwareVersionId();
		
		if (versionId.getId() <= captureSoftwareVersionId) {
			return false;
		}
		
		VersionTools.VersionId current = VersionTools.createVersionId(captureSoftwareVersionId);
		
		// A newer file is accepted only if it has the same major and minor and both versions are
		// releases. Example: running 2.3 release, file 2.3.x release is accepted; file 2.4, or any
		// non-release on either side, is too recent.
		return versionId.getMajor()!=current.getMajor() || versionId.getMinor()!=current.getMinor() || !versionId.isRelease() || !current.isRelease();

	}

	private VersionTools.VersionId getFileVersionId() {
		final String fileVersion = getFileVersion();
		if (fileVersion != null) {
			return VersionTools.getSoftwareVersionId(fileVersion);
		}

		return null;
	}

	@Override
	public String getFileVersion() {

		// An invalid file yields null, which isIncompatibleVersion treats as not incompatible.
		if (!isValid()) {
			return null;
		}

		// priority 1
		String version = getLastModificationSoftwareVersion();
		if (version == null) {
			// priority 2
			version = getCreationSoftwareVersion();
		}
		if (version == null) {
			return null;
		}
		return version;

	}

	@Override
	public String getLastModificationSoftwareVersion() {
		// The helper is only asked when root.xml exists; a read failure gives null, so the version
		// falls back to the creation version.
		final IEntry rootXmlEntry = getRootXmlEntry();
		if (rootXmlEntry != null && rootXmlEntry.exists()) {
			try {
				return ModelImpactFileHelper.getSingleton().readApplicationLastModificationSoftwareVersion(this);
			} catch (IOException e) {
				return null;
			}

		}

		return null;
	}

	/**
	 * Cached license result; only invalidateLicenseInfo resets it, and clear() does not.
	 */
	private AImpactDataFile.EThreeState licenseState = AImpactDataFile.EThreeState.UNKNOWN;

	@Override
	public boolean isLicenseAvailable(ILicenseTools licenseTools) {

		// Corruption is checked before the cache, so a file marked corrupted later always reports
		// no license.
		if (isCorrupted()) {
			return false;
		}

		if (licenseState == AImpactDataFile.EThreeState.UNKNOWN) {

			try {
				if (isLicenseAvailableEntry(licenseTools)) {
					licenseState = AImpactDataFile.EThreeState.OK;
				} else {
					licenseState = AImpactDataFile.EThreeState.KO;
				}
			} catch (HALInvalidDataException e) {
				e.printStackTrace();
				markAsCorrupted(e.getEntry());
				throw e;
			}
		}

		return licenseState == AImpactDataFile.EThreeState.OK;
	}

	/**
	 * The default allows every file; subclasses override this method to apply real checks.
	 */
	public boolean isLicenseAvailableEntry(ILicenseTools licenseTools) {
		return true;
	}

	@Override
	public void invalidateLicenseInfo() {
		licenseState = AImpactDataFile.EThreeState.UNKNOWN;
	}

	@Override
	public boolean isIncompatiblePlatform(EProductType currentPlatform) {
		// A corrupted file is reported as compatible here; its corruption is reported through
		// isCorrupted instead.
		if (isCorrupted()) {
			return false;
		}

		try {
			return isIncompatiblePlatformEntry(currentPlatform);
		} catch (HALInvalidDataException e) {
			markAsCorrupted(e.getEntry());
			return false;
		} catch (HALDataFileCorruptedException e) {
			return false;
		}
	}

	public abstract boolean isIncompatiblePlatformEntry(EProductType currentPlatform);

	@Override
	public boolean canBeLoaded(ILicenseTools licenseTools) {
		// The && chain short-circuits, so the license check runs last and only when every earlier
		// check passes; it can still throw HALInvalidDataException.
		return !isCorrupted() && isValid() && !isIncompatibleVersion() && isLicenseAvailable(licenseTools);
	}

	@Override
	public IImpactDataFile save() throws IOException {
		preSave();
		onSave();
		postSave();
		return this;
	}

	public void preSave() throws IOException {
		// The old backup is deleted first because Files.move without REPLACE_EXISTING fails when
		// the target exists.
		preSaveTmpFile = new File(impactDatafile.getParentFile(), impactDatafile.getName() + "~");
		if (preSaveTmpFile.exists()) {
			Files.delete(preSaveTmpFile.toPath());
		}
		if (impactDatafile.exists()) {
			Files.move(impactDatafile.toPath(), preSaveTmpFile.toPath());
			// Cached handles and headers described the archive now moved to the backup, so they
			// are dropped before onSave writes a new file.
			clear();
		}
	}

	public void onSave() throws IOException {
		// Save Zip file
		if (!impactDatafile.exists()) {
			// Creates an empty file, then copies four members (illustration, debug, position first
			// and last) from the backup entry given by getPreSaveTmpDataFileEntry into this file.
			impactDatafile.createNewFile();
		}

		// Save componant
		ImpactIOUtils.copyStreamIfExists(getPreSaveTmpDataFileEntry().getIllustrationImageEntry(), getIllustrationImageEntry());
		ImpactIOUtils.copyStreamIfExists(getPreSaveTmpDataFileEntry().getDebugEntry(), getDebugEntry());
		ImpactIOUtils.copyStreamIfExists(getPreSaveTmpDataFileEntry().getPositionFirstEntry(), getPositionFirstEntry());
		ImpactIOUtils.copyStreamIfExists(getPreSaveTmpDataFileEntry().getPositionLastEntry(), getPositionLastEntry());

	}

	public void postSave() throws IOException {
		// Delete old archive
		ImpactIOUtils.deleteDirOrFile(preSaveTmpFile);

		// Reset tmp
		preSaveTmpDataFileEntry = null;

		// The new archive replaces the content that carried any corrupt mark, so the mark is
		// removed.
		clearCorruptedFlag();
	}

	public abstract IImpactDataFile getPreSaveTmpDataFileEntry();

	@Override
	public void clearCorruptedFlag() {
		ImpactDataFileCorruptSupport.clearCorruptedFlag(this.impactDatafile);
	}

	@Override
	public void markAsCorrupted(IEntry relatedEntry) {
		ImpactDataFileCorruptSupport.markAsCorrupted(this.impactDatafile, relatedEntry);
	}

	/*
	 * SAVE-AS
	 */

	public void preSaveAs(IImpactDataFile destination) throws IOException {
	}

	/**
	 * Copies only the illustration and debug members into the destination; its file is created
	 * first if it is missing.
	 */
	public void onSaveAs(IImpactDataFile destination) throws IOException {
		// Save Zip file
		if (!destination.getRootFolder().exists()) {
			destination.getRootFolder().createNewFile();
		}

		// Save componant
		ImpactIOUtils.copyStreamIfExists(getIllustrationImageEntry(), destination.getIllustrationImageEntry());
		ImpactIOUtils.copyStreamIfExists(getDebugEntry(), destination.getDebugEntry());
	}

	public void postSaveAs(IImpactDataFile destination) throws IOException {
	}

	abstract public IImpactDataFile createImpactDataFile(File destinationFile);

	@Override
	public IImpactDataFile saveAs(String destinationStr) throws IOException {

		final File destinationFile = new File(destinationStr);

		// Save file
		if (impactDatafile.toString().equalsIgnoreCase(destinationStr)) {
			save();
			return this;
		} else {

			// Create destination
			final IImpactDataFile destination = createImpactDataFile(destinationFile);

			// Save file
			preSaveAs(destination);
			if (destinationFile.exists()) {
				// An existing destination is deleted after preSaveAs and before onSaveAs, so
				// onSaveAs always starts from a new file.
				ImpactIOUtils.deleteDirOrFile(destinationFile);
			}
			onSaveAs(destination);
			postSaveAs(destination);

			return destination;
		}

	}

	/**
	 * -1 means unknown; while it stays -1, getFileSize measures the file on disk on every call.
	 */
	private long size = -1;

	@Override
	public long getFileSize() {
		if (size <= -1 && getImpactDataFile() != null) {
			return FileUtil.getDirectorySize(getImpactDataFile());
		}
		return size;
	}

	@Override
	public void invalidateFileSystemInfo() {
		size = -1;
	}

	// Screenshot

	@Override
	public List<String> getScreenshotNameList() {
		// The prefix length uses the platform separator. With "/", the entry
		// "screenshot/a.invisible" yields "a.invisible". A name ending with more than one allowed
		// suffix is added once per match.
		final int length = ("screenshot" + File.separator).length();
		final List<String> result = new ArrayList<String>();

		if (getImpactDataFile() != null) {
			final List<CaptureFileHeader> fileHeaders = getFileHeaders();
			for (CaptureFileHeader f : fileHeaders) {
				String fileName = f.getFileName();
				if (fileName.startsWith("screenshot")) {
					for (String allowedExtension : CollectionUtil.join(Arrays.asList(ImageImpactFileController.EXTENSIONS), Arrays.asList(".invisible"))) {
						if (fileName.endsWith(allowedExtension)) {
							result.add(fileName.substring(length));
						}
					}
				}
			}
		}
		return result;
	}

	private HashMap<Path, IEntry> screenshotEntriesMap;

	@Override
	public IEntry getScreenshotSubEntry(String name) {
		if (screenshotEntriesMap == null) {
			screenshotEntriesMap = new HashMap<Path, IEntry>();
		}
		// Handles are cached by Path, so the same name reuses one handle; the entry name uses the
		// platform separator.
		final Path path = Paths.get("screenshot", name);
		IEntry result = screenshotEntriesMap.get(path);
		if (result == null) {
			result = new CaptureZipFileEntry(getImpactDataFile(), path.toString(), getCaptureZipParameters());
			screenshotEntriesMap.put(path, result);
		}

		return result;
	}

	// Binary

	private HashMap<Path, IEntry> binaryEntriesMap;

	@Override
	public IEntry getBinaryEntry(Path path) {
		if (binaryEntriesMap == null) {
			binaryEntriesMap = new HashMap<Path, IEntry>();
		}
		// Each distinct Path gets one handle, created on first request against the current file
		// and zip parameters.
		IEntry result = binaryEntriesMap.get(path);
		if (result == null) {
			result = new CaptureZipFileEntry(getImpactDataFile(), path.toString(), getCaptureZipParameters());
			binaryEntriesMap.put(path, result);
		}

		return result;
	}

	@Override
	public List<Path> getBinaryEntryNames() {
		final List<Path> result = new ArrayList<Path>();

		if (getImpactDataFile() != null) {
			final List<CaptureFileHeader> fileHeaders = getFileHeaders();
			for (CaptureFileHeader f : fileHeaders) {
				String fileName = f.getFileName();
				// Only entries whose names start with "binaryFile_" count; they are returned as
				// Paths built from the full entry name.
				if (fileName.startsWith("binaryFile_")) {
					result.add(Paths.get(fileName));
				}
			}
		}
		return result;
	}

	// XML

	private IEntry rootXmlEntry;

	@Override
	public IEntry getRootXmlEntry() {
		if (rootXmlEntry == null) {
			rootXmlEntry = new CaptureZipFileEntry(getImpactDataFile(), "root.xml", getCaptureZipParameters());
		}
		return rootXmlEntry;
	}

	@Override
	public String getAbsolutePath() {
		// Resolved through the root.xml handle's root path, not directly from the data file.
		return getRootXmlEntry().getRootPath().toString();
	}

	@Override
	public ICompatibleVersionInfo getCompatibleCaptureVersionInfo() {
		// Returns null when the version is compatible or unreadable. Too old gives Less with the
		// name of the first version that has restricted compatibility. Too recent gives
		// GreaterOrEqual with the file's own version name.
		final VersionTools.VersionId versionId = getFileVersionId();

		// either null because problem when reading the version or already tested corrupted
		if (versionId == null) {
			return null;
		}

		if (isTooOld(versionId)) {
			return new ICompatibleVersionInfo() {

				@Override
				public ComparaisonType getComparaisonType() {
					return ComparaisonType.Less;
				}

				@Override
				public String getVersionName() {
					return VersionTools.getSoftwareVersionStr(VersionTools.getFirstCaptureVersionWithCompatibilityRestrictedId().getId());
				}
			};
		}
		if (isTooRecent(versionId)) {
			return new ICompatibleVersionInfo() {

				@Override
				public ComparaisonType getComparaisonType() {
					return ComparaisonType.GreaterOrEqual;
				}

				@Override
				public String getVersionName() {
					return VersionTools.getSoftwareVersionStr(versionId.getId());
				}
			};
		}

		return null;
	}
}
