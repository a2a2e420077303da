/*
 * Treats directories whose name ends in an accepted extension as data items, and reads their
 * metadata from a root.xml inside them through ModelImpactFileHelper. From the version found there
 * it decides whether the running capture software is compatible. It also finds the marker files
 * (debug, first/last/index position), the binary files and the screenshot folder inside such a
 * directory. The extension and old extensions, fixed at construction, drive every validity check
 * through getExtension and isValidExtension. canBeLoaded chains validity, version compatibility
 * and licence checks in that order.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.core.utils.collection.CollectionUtil;
import fr.pelnenia.impact.uimodel.EnumFamilleAppType;
import fr.pelnenia.impact.util.ModelImpactFileHelper;
import fr.pelnenia.impact.util.VersionTools;
import fr.pelnenia.impact.util.VersionTools.VersionId;
import fr.m2m.capture.review.CaptureReviewInformation;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.hal.exceptions.HALDataFileCorruptedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class AImpactDataFileController implements IBrowseFileController {

	/**
	 * Name of the metadata file inside each item directory that the version, date and family
	 * getters read.
	 */
	public static final String ROOT_FILE = "root.xml";

	public static final String BINARY_FILE_PREFIX = "binaryFile_";
	
	public static final String ILLUSTRATION_FILE = "illustration.png";

	public static final String DEBUG_FILE = "config.debug";

	/**
	 * Only whether these marker files exist is used, except config.pos, whose first line is parsed
	 * as the expected index.
	 */
	public static final String FIRST_POSITION_FILE = "config.first";
	public static final String LAST_POSITION_FILE = "config.last";
	public static final String POSITION_FILE = "config.pos";

	
	public static final String SCREENSHOT_REPORT_FOLDERNAME = "screenshot";

	@Override
	public EnumPositionExpected getPositionExpected(File file) {
		// FIRST and LAST each need the other marker to be absent, so a directory holding both
		// config.first and config.last falls through to INDEX or UNKNOWN.
		if (this.getPositionFirstFile(file).exists() && !this.getPositionLastFile(file).exists())
			return EnumPositionExpected.FIRST;
		if (this.getPositionLastFile(file).exists() && !this.getPositionFirstFile(file).exists())
			return EnumPositionExpected.LAST;
		if (this.getPositionFile(file).exists())
			return EnumPositionExpected.INDEX;
		return EnumPositionExpected.UNKNOWN;
	}

	@Override
	public int getPositionIndexExpected(File file) {
		// Any failure yields 0, including a missing marker, an empty file (readLine gives null and
		// parseInt throws) or non-numeric text, so 0 cannot be told apart from a stored index of
		// 0.
		if (this.getPositionFile(file).exists()) {
			try {
				try (BufferedReader reader = new BufferedReader(new FileReader(this.getPositionFile(file)))) {
					return Integer.parseInt(reader.readLine());
				}
			}
			catch (Throwable t) {
				// Ignored
			}
		}
		return 0;
	}

	private final String extension;
	/**
	 * Extensions still recognised alongside the current one; the one-argument constructor leaves
	 * this empty.
	 */
	private final List<String> oldExtensions;

	public AImpactDataFileController(String extension) {
		this(extension, Collections.<String>emptyList());
	}

	public AImpactDataFileController(String extension,
			List<String> oldExtensions) {
		this.extension = extension;
		this.oldExtensions = oldExtensions;
	}

	public String getDefaultExtension() {
		return this.extension;
	}

	/**
	 * Builds a new list on each call, with the current extension first and then the old ones.
	 */
	public List<String> getExtensions() {
		return CollectionUtil.join(Collections.singletonList(this.extension),
				this.oldExtensions);
	}

	@Override
	public String getExtension(File file) {
		// Takes the text from the last dot, dot included, and lowercases it, so "Run.ABC" gives
		// ".abc"; configured extensions therefore only match if they carry the leading dot and are
		// lowercase.
		if (file.getName().lastIndexOf(".") != -1) {
			String ext = file.getName()
					.substring(file.getName().lastIndexOf("."))
					.toLowerCase();
			if (this.getExtensions().contains(ext))
				return ext;
		}
		return null;
	}

	@Override
	public String getName(File file)
	{
		return this.getNameInternal(file);
	}

	@Override
	public String getName(File file, IFormatOptions options) {
		return this.getNameInternal(file);
	}

	/**
	 * The " [DBG]" suffix is added only when the config.debug marker exists in the directory.
	 */
	public String getNameInternal(File file)
	{
		String result = this.getNameWithoutDecoration(file);
		if (this.isDebugFile(file))
			result = result + " [DBG]";
		return result;
	}

	public VersionId getFileVersionId(File file) {
		String fileVersion = this.getFileVersion(file);
		if (fileVersion != null)
			return VersionTools.getSoftwareVersionId(fileVersion);
		return null;
	}

	/**
	 * Prefers the last-modification version over the creation version; returns null for an invalid
	 * directory or when neither can be read.
	 */
	@Override
	public String getFileVersion(File file) {
		if (!this.isValid(file))
			return null;
		String version = this.getLastModificationSoftwareVersion(file);
		if (version == null)
			version = this.getCreationSoftwareVersion(file);
		if (version == null)
			return null;
		return version;
	}

	public boolean isTooOld(VersionId fileVersionId) {
		return fileVersionId.getId() < VersionTools.getFirstCompatibleVersionId()
				.getId();
	}

	/**
	 * A file version at or below the running software's id is fine. A higher id is still accepted
	 * when both share major and minor and both are releases, so only a newer major/minor or a
	 * non-release build counts as too recent.
	 */
	public boolean isTooRecent(VersionId fileVersionId) {
		long modulVersionId = CaptureReviewInformation.get().getCaptureSoftwareVersionId();

		if (fileVersionId.getId() <= modulVersionId)
			return false;

		VersionId modulVersion = VersionTools.createVersionId(modulVersionId);
		return !(fileVersionId.getMajor() == modulVersion.getMajor()
				&& fileVersionId.getMinor() == modulVersion.getMinor()
				&& fileVersionId.isRelease() && modulVersion.isRelease());
	}

	@Override
	public ICompatibleVersionInfo getCompatibleCaptureVersionInfo(File file) {
		VersionId fileVersionId = this.getFileVersionId(file);
		if (fileVersionId == null)
			return null;
		// Too old is checked first. Such a file reports Less together with the first version that
		// has restricted compatibility, while a too-recent file reports GreaterOrEqual with its
		// own version; compatible or unversioned files give null.
		if (this.isTooOld(fileVersionId))
			return new ICompatibleVersionInfo() {
				@Override
				public ComparaisonType getComparaisonType() {
					return ComparaisonType.Less;
				}

				@Override
				public String getVersionName() {
					return VersionTools
							.getSoftwareVersionStr(
									VersionTools.getFirstCaptureVersionWithCompatibilityRestrictedId()
											.getId());
				}
			};
		if (this.isTooRecent(fileVersionId))
			return new ICompatibleVersionInfo() {
				@Override
				public ComparaisonType getComparaisonType() {
					return ComparaisonType.GreaterOrEqual;
				}

				@Override
				public String getVersionName() {
					return VersionTools.getSoftwareVersionStr(fileVersionId
							.getId());
				}
			};
		return null;
	}

	@Override
	public boolean isIncompatibleVersion(File file) {
		VersionId fileVersionId = this.getFileVersionId(file);
		// A directory whose version cannot be read is treated as compatible here.
		if (fileVersionId == null) {
			return false;
		}

		if (this.isTooOld(fileVersionId))
			return true;

		return this.isTooRecent(fileVersionId);
	}

	@Override
	public String getCreationSoftwareVersion(File file) {
		// Each metadata getter below follows the same pattern and returns null when root.xml is
		// absent or reading it throws IOException.
		File root = this.getRootFile(file);
		if (root != null && root.exists()) {
			try {
				return ModelImpactFileHelper.getSingleton()
						.readApplicationCreationSoftwareVersion(root);
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public String getLastModificationSoftwareVersion(File file) {
		File root = this.getRootFile(file);
		if (root != null && root.exists()) {
			try {
				return ModelImpactFileHelper.getSingleton()
						.readApplicationLastModificationSoftwareVersion(root);
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public Date getCreationDate(File file) {
		File root = this.getRootFile(file);
		if (root != null && root.exists()) {
			try {
				return ModelImpactFileHelper.getSingleton()
						.readApplicationCreationDate(root);
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public Date getLastModificationDate(File file) {
		File root = this.getRootFile(file);
		if (root != null && root.exists()) {
			try {
				return ModelImpactFileHelper.getSingleton()
						.readApplicationLastModificationDate(root);
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public EnumFamilleAppType getFamilleAppType(File file) {
		File root = this.getRootFile(file);
		if (root != null && root.exists()) {
			try {
				return ModelImpactFileHelper.getSingleton().readFamilleAppType(
						root);
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public boolean isValid(File file) {
		// Only an existing directory, not a plain file, whose name has an accepted extension
		// counts as valid.
		return (file != null) && file.exists() && file.isDirectory()
				&& this.isValidExtension(file);
	}

	@Override
	public boolean canBeLoaded(ILicenseTools licenseTools, File file) {
		try {
			// Short-circuiting means the version is only read for valid directories, and a
			// corrupted-data exception from any check gives false.
			return this.isValid(file) && !this.isIncompatibleVersion(file)
					&& this.isLicenseAvailable(licenseTools, file);
		} catch (HALDataFileCorruptedException e) {
			return false;
		}
	}

	@Override
	public File copy(File file, File targetDir) throws IOException {
		return this.copy(file, targetDir, false);
	}

	@Override
	public File copy(File file, File targetDir, boolean overwrite)
			throws IOException {
		// Disk space is checked before any existing target is deleted.
		checkFullDisk(file, targetDir);

		// The target keeps the source's own extension, so an item with an old extension is copied
		// under that old extension.
		File targetFile = new File(targetDir, getNameWithoutDecoration(file)
				+ getExtension(file));
		// With overwrite, the existing target is removed entirely before the copy, so no leftover
		// entries merge into it.
		if (overwrite && targetFile.exists())
			ImpactIOUtils.deleteDirOrFile(targetFile);
		ImpactIOUtils.copyDir(file, targetFile, overwrite);
		return targetFile;
	}

	@Override
	public String getNameWithoutDecoration(File file)
	{
		String result = file.getName();
		if (file != null && this.isValidExtension(file)) {
			// Strips the extension only when it is accepted, and pointIndex > 0 keeps names that
			// start with a dot; "trace.abc" becomes "trace".
			int pointIndex = result.lastIndexOf('.');
			if (pointIndex > 0)
				result = result.substring(0, pointIndex);
		}
		return result;
	}

	@Override
	public boolean isDebugFile(File file) {
		return this.getDebugFile(file).exists();
	}

	public File getRootFile(File directory) {
		return new File(directory, ROOT_FILE);
	}

	public File getDebugFile(File directory) {
		return new File(directory, DEBUG_FILE);
	}

	public File getPositionFirstFile(File directory) {
		return new File(directory, FIRST_POSITION_FILE);
	}

	public File getPositionLastFile(File directory) {
		return new File(directory, LAST_POSITION_FILE);
	}

	public File getPositionFile(File directory) {
		return new File(directory, POSITION_FILE);
	}
	
	public File getIllustrationFile(File directory) {
		return new File(directory, ILLUSTRATION_FILE);
	}
	
	/**
	 * Gathers entries directly under the directory that start with the prefix. A prefixed
	 * sub-directory contributes its prefixed ".bin" files, one level deep only.
	 */
	public File[] getBinaryFiles(File directory) throws IOException {
		List<File> binaryFiles = new ArrayList<File>();

		File[] files = directory.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.getName().startsWith(BINARY_FILE_PREFIX);
			}
		});
		if(files != null) {
			for(File file : files) {
				if (file.isDirectory()) {
					// binary files grouped in a sub-directory
           		    File[] hexaFiles = file.listFiles(new FileFilter() {
			               public boolean accept(File file1) {
					              return file1.getName().startsWith(BINARY_FILE_PREFIX) && file1.getName().endsWith(".bin");
				                }
			            });
           		    
           		    // A failed listing of the sub-directory aborts the whole collection instead of
           		    // skipping it.
           		    if(hexaFiles!=null) {
           		    	binaryFiles.addAll(Arrays.asList(hexaFiles));
           		    } else {
           		    	throw new IOException("unable to access binary files");
           		    }
           		    
				
				} else {
					
					binaryFiles.add(file);
					
				}
			}
		} else {
			// Also reached when the argument is not a directory, because listFiles gives null
			// then.
			throw new IOException("unable to access binary files");
		}	

		return binaryFiles.toArray(new File[binaryFiles.size()]);
	}

	public boolean isBinaryFile(File file) {
		return file.getName().startsWith(BINARY_FILE_PREFIX);
	}

	public boolean isValidExtension(File file) {
		return this.getExtensions().contains(this.getExtension(file));
	}

	@Override
	public List<File> getFileList(File directory) {
		if (directory == null || !directory.isDirectory())
			return null;

		File[] files = directory.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				// Only directories with an accepted extension are offered as items; plain files
				// are never listed.
				if (!file.isDirectory())
					return false;
				return isValidExtension(file);
			}
		});

		if (files == null || files.length == 0)
			return Collections.emptyList();

		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File s1, File s2) {
				return Boolean.compare(s2.isDirectory(), s1.isDirectory());
			}
		});

		// Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
		return Arrays.asList(files);
	}

	@Override
	public long getFileSize(File file) {
		// The size covers the whole directory tree rather than a single file.
		return FileUtil.getDirectorySize(file);
	}

	@Override
	public boolean isBrowsable(File file) {
		// The defaults below treat items as not browsable, always licensed, never
		// platform-incompatible and never corrupt, unless overridden.
		return false;
	}

	@Override
	public boolean isLicenseAvailable(ILicenseTools licenseTools, File file) {
		return true;
	}

	@Override
	public boolean isIncompatiblePlatform(EProductType productType, File file) {
		return false;
	}

	@Override
	public boolean isCorrupt(File file) {
		return false;
	}

	
	
	/**
	 * Location only; the folder is not created here.
	 */
	public File getScreenshotReportFolder(File directory) {
		return new File(directory, SCREENSHOT_REPORT_FOLDERNAME);
	}
	
}
