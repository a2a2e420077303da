package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.uimodel.EnumFamilleAppType;
import fr.pelnenia.impact.util.FullDiskException;
import fr.m2m.capture.review.platform.EProductType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

public interface IBrowseFileController extends IBrowseController{
	/**
	 * INDEX goes with getPositionIndexExpected. UNKNOWN is what controllers with no ordering
	 * return.
	 */
	public enum EnumPositionExpected {
		FIRST, LAST,INDEX, UNKNOWN;
	}
	IImpactDataFile getImpactDataFileFrom(File file);

	String getName(File file);

	String getName(File file, IFormatOptions options);

	String getNameWithoutDecoration(File file);

	/**
	 * Return true if the file is in a valid format.
	 *
	 * @param file
	 * @return true if the format is valid; in OK state.
	 */
	boolean isValid(File file);


	/**
	 * Return true if the file is corrupt.
	 *
	 * @param file
	 *            the file to check.
	 * @return true if the file is corrupt.
	 */
	boolean isCorrupt(File file);

	/**
	 * Return true if the version of the file is incompatible.
	 *
	 * @param file
	 * @return true if the version isn't compatible.
	 */
	boolean isIncompatibleVersion(File file);

	/**
	 * Compares product type of File and product type of capture software installed on local machine
	 *
	 * @param file
	 * @return true if  product type is  incompatible
	 */
	boolean isIncompatiblePlatform(EProductType eProductType, File file);

	/**
	 * Return true if the file can be loaded.
	 *
	 * @param licTools the license tools.
	 * @param file
	 * @return true if the file can be loaded.
	 */
	boolean canBeLoaded(ILicenseTools licTools, File file);


	/**
	 * Get the compatible capture version of the file.
	 *
	 * @param file
	 * @return the compatible capture version of the file.
	 */
	ICompatibleVersionInfo getCompatibleCaptureVersionInfo(File file);

	/**
	 * Return true if the file has required licenses.
	 *
	 * @param licTools
	 *            the license tools.
	 * @param file
	 *            the file to check.
	 * @return true if the license tools have the license, required by the file.
	 */
	boolean isLicenseAvailable(ILicenseTools licTools, File file);

	String getFileVersion(File file);

	String getLastModificationSoftwareVersion(File file);

	String getCreationSoftwareVersion(File file);

	Date getCreationDate(File file);

	Date getLastModificationDate(File file);

	EnumFamilleAppType getFamilleAppType(File file);

	/**
	 * Get the list of file allowed in a folder.
	 *
	 * @param file
	 * @return
	 */
	List<File> getFileList(File file);

	/**
	 * Get the size of a file.
	 *
	 * @param file
	 * @return the size of a file.
	 */
	long getFileSize(File file);

	File copy(File src, File dest) throws IOException;

	/**
	 * With overwrite false, an existing target is expected to raise an error rather than be
	 * replaced.
	 */
	File copy(File src, File dest, boolean overwrite) throws IOException;

	/**
	 * La maniere dont l'imageAuto à été réalise en vue de sa
	 * selection ou tri.
	 * <p>
	 * Pour certaines fonctionnalitées il est necessaire de
	 * différencier selon le " type d'image", via une
	 * enum + 2 accesseurs :
	 * {@link #getPositionExpected(File)}
	 *
	 * {@link #getPositionIndexExpected(File)}
	 */
	EnumPositionExpected getPositionExpected(File aImageFile);
	/**
	 * Ordering hint for selecting or sorting images; read together with getPositionExpected.
	 */
	int getPositionIndexExpected(File aImageFile);

	/**
	 * Return true if the file is a debug file.
	 */
	boolean isDebugFile(File file);

	/**
	 * Defaults to false; only controllers for that file kind override it.
	 */
	default boolean isBartFile(File file) {
		return false;
	}

	public String getExtension(File file);

	/**
	 * Space is read from the file store of the root of dest's absolute path, not from dest's own
	 * directory. It is compared with getFileSize(src), so the check is only as good as that size.
	 * It throws FullDiskException when the space is short and otherwise always returns false, so
	 * the return value carries no information.
	 */
	public default boolean checkFullDisk(File src, File dest) throws IOException{
		if (Files.getFileStore(dest.toPath().toAbsolutePath().getRoot()).getUsableSpace() < getFileSize(src)) {
			throw new FullDiskException(FullDiskException.PATTERN.toString());
		}
		return false;
	}
}
