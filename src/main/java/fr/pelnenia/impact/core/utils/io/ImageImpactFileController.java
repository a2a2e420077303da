/*
 * IBrowseFileController for plain image files, reached through a lazily created singleton.
 * Validity, listing and extension lookup all compare the lowercased file name against EXTENSIONS.
 * Display names drop the extension, and copies check free disk space first and refuse to overwrite
 * unless asked. Version, licence, platform, date, position and corruption queries return fixed
 * constants (false, true, null, UNKNOWN or 0).
 */
package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.uimodel.EnumFamilleAppType;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.hal.exceptions.HALDataFileCorruptedException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ImageImpactFileController implements IBrowseFileController
{
	/**
	 * All lowercase with a leading dot, because every check compares them against lowercased
	 * names.
	 */
	public static final String[] EXTENSIONS = {".png", ".jpg", ".jpeg", ".gif", ".bmp"};
	public static final String INVISIBLE_SUFFIX = ".invisible";
	private static final String ILLUSTRATION_FILE = "illustration.png";
	public static final String DEFAULT_EXTENSION=".png";

	private static ImageImpactFileController SINGLETON=null;

	public static ImageImpactFileController getSingleton()
	{
		if (SINGLETON==null)
		{
			SINGLETON = new ImageImpactFileController();
		}
		return SINGLETON;
	}

	@Override
	public IImpactDataFile getImpactDataFileFrom(File file) {
		return new AImpactFileDataFile(this, file);
	}

	@Override
	public String getName(File aImageFile) {
		return this.getNameWithoutDecoration(aImageFile);
	}

	@Override
	public String getName(File file, IFormatOptions options) {
		return getName(file);
	}

	private List<String> getExtensions() {
		return Arrays.asList(EXTENSIONS);
	}

	private String getDefaultExtension() {
		return DEFAULT_EXTENSION;
	}

	public String getExtension(File file) {
		// With five extensions listed, this branch is not taken; the default would be returned
		// only if the list held one entry or none.
		if (getExtensions().size() <= 1) {
			return getDefaultExtension();
		} else {
			if (file.getName().lastIndexOf(".") != -1) {
				// Takes the text from the last dot, lowercased: "Photo.JPG" gives ".jpg" and
				// "a.tar.png" gives ".png". A name without a dot, or with an unlisted extension,
				// falls through to the exception.
				String extension = file.getName().substring(file.getName().lastIndexOf(".")).toLowerCase();
				if (getExtensions().contains(extension)) {
					return extension;
				}
			}
			throw new RuntimeException("Invalid extension !");
		}
	}

	/**
	 * Return true if the file is valid
	 */
	@Override
	public boolean isValid(File aImageFile)
	{
		boolean lValid = false;
		// Missing paths and directories are invalid before any name check.
		if (!aImageFile.exists() || aImageFile.isDirectory())
		{
			return lValid;
		}

		final String name = aImageFile.getName().toLowerCase();
		for(String ext : EXTENSIONS) {

			// A listed extension matches unless the name contains illustration.png anywhere:
			// "scan.png" is valid, "my_illustration.png" is not.
			if (name.endsWith(ext) && (!(name.contains(ILLUSTRATION_FILE)))) {
				lValid = true;
				break;
			}

		}
		return lValid;
	}

	@Override
	public boolean isIncompatibleVersion(File file) {
		return false;
	}

	@Override
	public ICompatibleVersionInfo getCompatibleCaptureVersionInfo(File file) {
		return null;
	}

	@Override
	public boolean isLicenseAvailable(ILicenseTools licTools, File file) {
		return true;
	}

	@Override
	public boolean isIncompatiblePlatform(EProductType eProductType, File file) {

		return false;
	}

	@Override
	public boolean canBeLoaded(ILicenseTools licTools, File file) {
		try {
			// Only isValid varies here, because the other two checks return constants.
			// HALDataFileCorruptedException must be unchecked to be caught without a throws clause
			// in the try.
			return isValid(file) && !isIncompatibleVersion(file) && isLicenseAvailable(licTools, file);
		} catch (HALDataFileCorruptedException e) {
			return false;
		}
	}

	@Override
	public String getNameWithoutDecoration(File file) {
		String fileName = file.getName();
		// "shot.png" becomes "shot". A name whose only dot is its first character, such as ".png",
		// is left whole, because removeExtension needs a dot after position 0.
		if (isValid(file) || (fileName != null && fileName.lastIndexOf('.') > 0)) {
			fileName = removeExtension(fileName);
		}

		return fileName;
	}
	private String removeExtension(String fileName) {
		int pos = fileName.lastIndexOf('.');
		if (pos > 0) {
			fileName = fileName.substring(0, pos);
		}
		return fileName;
	}

	@Override
	public List<File> getFileList(File file) {
		// Returns null for a null or non-directory argument, but an empty list when listFiles
		// fails, so callers must handle both.
		if (file != null && file.isDirectory()) {
			final File[] files = file.listFiles(new FileFilter() {
				@Override
				public boolean accept(File file) {
					if (file.isDirectory()) {
						return false;
					}
					for(String ext: ImageImpactFileController.EXTENSIONS) {
						if (file.getName().toLowerCase().endsWith(ext)) {
							return true;
						}
					}
					return false;
				}
			});
			if (files == null) {
				return Collections.emptyList();
			}
			return Arrays.asList(files);
		}
		return null;
	}

	@Override
	public File copy (File src, File dest) throws IOException
	{
		return copy(src, dest, false);
	}

	@Override
	public File copy (File src, File dest, boolean overwrite) throws IOException
	{
		// The interface default throws FullDiskException when the usable space on the destination
		// root is below the source length; its return value is ignored.
		checkFullDisk(src, dest);
		// dest is treated as the target folder: the clash check looks for src's name inside it,
		// and dest itself is returned, not the copied file.
		if (!new File(dest, src.getName()).exists() || overwrite) {
			ImpactIOUtils.copyFile(src, dest, overwrite);
		} else {
			throw new FileAlreadyExistsException(src.getName());
		}
		return dest;
	}

	@Override
	public EnumPositionExpected getPositionExpected(File aImageFile) {
		return EnumPositionExpected.UNKNOWN;
	}

	@Override
	public int getPositionIndexExpected(File aImageFile) {
		return 0;
	}

	@Override
	public boolean isDebugFile(File file) {
		return false;
	}

	@Override
	public long getFileSize(File file) {
		// File.length, so a missing file reports 0, which the full-disk check then always passes.
		return file.length();
	}

	@Override
	public boolean isBrowsable(File aImageFile) {
		return false;
	}

	@Override
	public String getFileVersion(File file) {
		return null;
	}

	@Override
	public String getLastModificationSoftwareVersion(File file) {
		return null;
	}

	@Override
	public String getCreationSoftwareVersion(File file) {
		return null;
	}

	@Override
	public Date getLastModificationDate(File file) {
		return null;
	}

	@Override
	public EnumFamilleAppType getFamilleAppType(File file) {
		return null;
	}

	@Override
	public Date getCreationDate(File file) {
		return null;
	}

	@Override
	public boolean isCorrupt(File file) {
		return false;
	}

}
