/*
 * Maps an inspection acquisition, stored either as a directory or as a single file carrying the
 * .capture_acq or .gekko_acq extension, to the paths of its parts, and reads its metadata. The
 * path getters only build File objects under the inspection root and never touch the disk. Dates
 * and versions are read through ModelImpactFileHelper from the root model file or analyze.xml, and
 * I/O failures are rethrown as HALFileAccessException. Discovery, validity and corruption checks
 * build on the parent controller's extension test, and copy goes through
 * InspectionImpactDataFile.saveAs for directory acquisitions.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.util.ImpactTools;
import fr.pelnenia.impact.util.ModelImpactFileHelper;
import fr.pelnenia.impact.util.VersionTools;
import fr.m2m.capture.review.CaptureReviewInformation;
import fr.m2m.capture.review.platform.EPlatformType;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.hal.exceptions.HALFileAccessException;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class InspectionImpactDataFileController extends AImpactDataFileController {
	public static String INSPECTION_EXTENSION_GEKKO_ACQ = ".gekko_acq";
	public static String INSPECTION_EXTENSION_CAPTURE_ACQ = ".capture_acq";

	/**
	 * Passed to the parent constructor, together with OLD_EXTENSIONS, as the default and legacy
	 * extensions.
	 */
	public static String EXTENSION = INSPECTION_EXTENSION_CAPTURE_ACQ;
	public static List<String> OLD_EXTENSIONS = Arrays.asList(INSPECTION_EXTENSION_GEKKO_ACQ);

	public static final String ICON_FILENAME = "inspection_file.png";
	public static String DATA_FILENAME = "data.bin";
	public static String DATA_EXTENSION_FILENAME = ".bin";
	public static String DATA_PEAKS_PREFIX_FILENAME = "data_peaks_";
	/**
	 * Format pattern taking an emission point number and a focal law number: 3 and 7 give
	 * data_peaks_3_7.bin, and the hecho and vecho patterns below follow the same scheme.
	 */
	public static String DATA_PEAKS_FILENAME = DATA_PEAKS_PREFIX_FILENAME + "%d_%d" + DATA_EXTENSION_FILENAME;
	private static String DATA_HECHO_PREFIX_FILENAME = "data_hecho_";
	public static String DATA_HECHO_FILENAME = DATA_HECHO_PREFIX_FILENAME + "%d_%d" + DATA_EXTENSION_FILENAME;
	private static String DATA_VECHO_PREFIX_FILENAME = "data_vecho_";
	public static String DATA_VECHO_FILENAME = DATA_VECHO_PREFIX_FILENAME + "%d_%d" + DATA_EXTENSION_FILENAME;
	public static String DATA_FRAMES_FILENAME = "data_frames.bin";
	public static String ANALYZE_FILENAME = "analyze.xml";
	public static String ACQ_INFO_FILENAME = "acquisitionInfo.properties";
	public static String HARDWARE_INFO_FILENAME = "hardwareInfo.properties";
	public static String PLATEFORM_INFO_FILENAME = "plateformInfo.properties";
	public static String JOB_DETAIL_FILENAME = "jobDetails.xml";
	public static String INDICATION_FOLDERNAME = "indications";
	public static String CAPTURE_INDICATION_FOLDERNAME = "indications_v1";
	public static String CAPTURE_INDICATION_IMAGE_FOLDERNAME = "images";
	public static String CAPTURE_INDICATION_FILENAME = "indications.xml";
	public static String CAPTURE_INDICATION_CHARA_FILENAME = "characteristics.xml";
	public static String PLUGIN_FOLDERNAME = "plugin";
	public static String MERGE_FILENAME = "merge.xml";
	public static String DATA_FRAMES_LIST_FILENAME = "data_frames_list.bin";
	public static String CLEAN_UP_FILENAME = "cleanup.xml";

	/**
	 * The instance is created lazily on the first call; the constructor is private, so this is the
	 * only way to obtain one.
	 */
	public static InspectionImpactDataFileController getSingleton() {
		if (SINGLETON == null)
			SINGLETON = new InspectionImpactDataFileController();
		return SINGLETON;
	}

	private static InspectionImpactDataFileController SINGLETON;

	private InspectionImpactDataFileController() {
		super(EXTENSION, OLD_EXTENSIONS);
	}

	@Override
	public IImpactDataFile getImpactDataFileFrom(File file) {
		if (file.isDirectory())
			return new InspectionImpactDataFile(file);
		else
			return new InspectionImpactDataFileEntry(file);
	}

	@Override
	public String getName(File file) {
		return getName(file, FormatOptionsFactory.getSingleton().createDefaultInspectionImpactDataFileOptions());
	}

	/**
	 * Recursively collects acquisitions below rootFolder: an entry with a valid extension is taken
	 * whole and not descended into, while any other directory is searched. Returns null only for a
	 * null or non-directory root, and an empty list when the folder cannot be listed.
	 */
	public List<IInspectionImpactDataFile> getInspectionImpactDataFiles(File rootFolder) {
		if (rootFolder == null || !rootFolder.isDirectory())
			return null;
		List<IInspectionImpactDataFile> files = new ArrayList<>();
		File[] list = rootFolder.listFiles();
		if (list == null)
			return files;
		for (File file : list) {
			if (isValid(file)) {
				if (file.isDirectory())
					files.add(new InspectionImpactDataFile(file));
				else
					files.add(new InspectionImpactDataFileEntry(file));
			} else if (file.isDirectory()) {
				files.addAll(getInspectionImpactDataFiles(file));
			}
		}
		return files;
	}

	@Override
	public final Date getCreationDate(File inspectionFile) {
		Date creationDate = null;
		try {
			creationDate = ModelImpactFileHelper.getSingleton().readInspectionCreationDate(getRootFile(inspectionFile));
			if (creationDate == null) {
				AcquisitionInfoProperties acqInfo = new AcquisitionInfoProperties();
				if (getAcqInfoFile(inspectionFile).exists())
					acqInfo.load(getAcqInfoFile(inspectionFile));
				creationDate = acqInfo.getDate();
			}
		} catch (IOException ex) {
			// An IOException from either the model read or the properties load is reported against
			// the acquisition info file.
			throw new HALFileAccessException(getAcqInfoFile(inspectionFile), ex);
		}
		if (creationDate == null) {
			File acqFile = getDataFile(inspectionFile);
			if (!acqFile.exists())
				throw new HALFileAccessException(acqFile);
			creationDate = new Date(acqFile.lastModified());
		}
		return creationDate;
	}

	@Override
	public final Date getLastModificationDate(File inspectionFile) {
		Date lastModificationDate = null;
		File analyzeFile = getAnalyzeFile(inspectionFile);
		if (analyzeFile == null || !analyzeFile.exists())
			return null;
		else {
			try {
				Date modificationDate = ModelImpactFileHelper.getSingleton().readAnalysisLastModificationDate(analyzeFile);
				if (modificationDate == null)
					return null;
				lastModificationDate = modificationDate;
				return lastModificationDate;
			} catch (IOException ex) {
				throw new HALFileAccessException(analyzeFile, ex);
			}
		}
	}

	@Override
	public String getName(File inspectionFile, IFormatOptions options) {
		// The options are ignored, so the result is always the undecorated file name.
		return getNameWithoutDecoration(inspectionFile);
	}

	public File getDataFile(File inspectionFile) {
		return new File(inspectionFile, DATA_FILENAME);
	}

	/**
	 * This getter and the acquisition getters below treat data.bin as a directory, so
	 * M2kConfig.xml resolves to <root>/data.bin/M2kConfig.xml and acq_grid.bin to
	 * <root>/data.bin/acq_files/acq_grid.bin.
	 */
	public File getM2kConfigFile(File inspectionFile) {
		return new File(getDataFile(inspectionFile), "M2kConfig.xml");
	}

	public File getCivaConfigFile(File inspectionFile) {
		return new File(getDataFile(inspectionFile), "M2kConfig_files" + File.separator + "M2kConfig.xml");
	}

	private File getAcqFilesDirectory(File inspectionFile) {
		return new File(getDataFile(inspectionFile), "acq_files");
	}

	public File getAcqAdFile(File inspectionFile) {
		return new File(getAcqFilesDirectory(inspectionFile), "acq_ad.bin");
	}

	public File getAcqDataFile(File inspectionFile) {
		return new File(getAcqFilesDirectory(inspectionFile), "acq_data.bin");
	}

	public File getAcqDescFile(File inspectionFile) {
		return new File(getAcqFilesDirectory(inspectionFile), "acq_desc.bin");
	}

	public File getAcqDescXmlFile(File inspectionFile) {
		return new File(getAcqFilesDirectory(inspectionFile), "acq_desc.xml");
	}

	public File getAcqGridFile(File inspectionFile) {
		return new File(getAcqFilesDirectory(inspectionFile), "acq_grid.bin");
	}

	public File getDataFramesListFile(File inspectionFile) {
		return new File(inspectionFile, DATA_FRAMES_LIST_FILENAME);
	}

	public File getDataFrameFile(File inspectionFile) {
		return new File(inspectionFile, DATA_FRAMES_FILENAME);
	}

	public File getDataPeaksFile(File inspectionFile, int emissionPointNumber, int focalLawNumber) {
		String filename = String.format(DATA_PEAKS_FILENAME, emissionPointNumber, focalLawNumber);
		return new File(inspectionFile, filename);
	}

	public File getDataHEchoFile(File inspectionFile, int emissionPointNumber, int focalLawNumber) {
		String filename = String.format(DATA_HECHO_FILENAME, emissionPointNumber, focalLawNumber);
		return new File(inspectionFile, filename);
	}

	public File getDataVEchoFile(File inspectionFile, int emissionPointNumber, int focalLawNumber) {
		String filename = String.format(DATA_VECHO_FILENAME, emissionPointNumber, focalLawNumber);
		return new File(inspectionFile, filename);
	}

	/**
	 * Lists files directly in the folder whose name starts with one of the three cache prefixes
	 * and ends with .bin, such as data_hecho_0_2.bin; data.bin and data_frames.bin do not match.
	 * Returns null if the folder cannot be listed, as File.listFiles does for a non-directory.
	 */
	public File[] getDataCacheFiles(File impactRootDirectory) {
		return impactRootDirectory.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return (name.indexOf(DATA_PEAKS_PREFIX_FILENAME) == 0 || name.indexOf(DATA_HECHO_PREFIX_FILENAME) == 0
						|| name.indexOf(DATA_VECHO_PREFIX_FILENAME) == 0) && name.endsWith(DATA_EXTENSION_FILENAME);
			}
		});
	}

	public File getAnalyzeFile(File inspectionFile) {
		return new File(inspectionFile, ANALYZE_FILENAME);
	}

	public File getJobDetailFile(File inspectionFile) {
		return new File(inspectionFile, JOB_DETAIL_FILENAME);
	}

	public File getAcqInfoFile(File inspectionFile) {
		return new File(inspectionFile, ACQ_INFO_FILENAME);
	}

	public File getHardwareInfoFile(File inspectionFile) {
		return new File(inspectionFile, HARDWARE_INFO_FILENAME);
	}

	public File getPlateformInfoFile(File inspectionFile) {
		return new File(inspectionFile, PLATEFORM_INFO_FILENAME);
	}

	public File getIndicationFolder(File inspectionFile) {
		return new File(inspectionFile, INDICATION_FOLDERNAME);
	}

	public File getCaptureIndicationFolder(File inspectionFile) {
		return new File(inspectionFile, CAPTURE_INDICATION_FOLDERNAME);
	}

	public File getCaptureIndicationImageFolder(File inspectionFile) {
		return new File(getCaptureIndicationFolder(inspectionFile), CAPTURE_INDICATION_IMAGE_FOLDERNAME);
	}

	public File getCaptureIndicationFile(File inspectionFile) {
		return new File(getCaptureIndicationFolder(inspectionFile), CAPTURE_INDICATION_FILENAME);
	}

	public File getCaptureIndicationCharaFile(File inspectionFile) {
		return new File(getCaptureIndicationFolder(inspectionFile), CAPTURE_INDICATION_CHARA_FILENAME);
	}

	public File getPluginFolder(File inspectionFile) {
		return new File(inspectionFile, PLUGIN_FOLDERNAME);
	}

	@Override
	public boolean isLicenseAvailable(ILicenseTools licenseTools, File inspectionFile) {
		// Every inspection file is reported as licensed, and licenseTools is not consulted.
		boolean res = true;

		return res;
	}

	@Override
	public boolean isIncompatiblePlatform(EProductType productType, File file) {
		try {
			// Loads the model without binaries and inspects only the first element of the
			// getRafale() list, so that list must not be empty.
			Impact uiImpact = ModelImpactFileHelper.getSingleton().loadImpactNoBinariesWithCache(getRootFile(file));
			// Only ATFM or PWI acquisitions are incompatible, and only on the MANTIS platform
			if (productType.getPlatformType() != EPlatformType.MANTIS ||
					!ImpactTools.isBalayageATFM(uiImpact.getCalibration().getRafales().getRafale().get(0)) &&
					!ImpactTools.isPWI(uiImpact.getCalibration().getRafales().getRafale().get(0))) {
				// Because && binds tighter than ||, the condition reads: the platform is not
				// MANTIS, or the first entry is neither ATFM nor PWI.
				return false;
			}
			return true;
		} catch (IOException ex) {
			throw new HALFileAccessException(getRootFile(file), ex);
		}
	}

	@Override
	public String getLastModificationSoftwareVersion(File inspectionFile) {
		String lastModificationSoftwareVersion = null;
		File analyzeFile = getAnalyzeFile(inspectionFile);
		if (analyzeFile == null || !analyzeFile.exists())
			return null;
		else {
			try {
				String softwareVersion = ModelImpactFileHelper.getSingleton().readAnalysisLastModificationSoftwareVersion(analyzeFile);
				if (softwareVersion == null)
					return null;
				lastModificationSoftwareVersion = softwareVersion;
				return lastModificationSoftwareVersion;
			} catch (IOException ex) {
				throw new HALFileAccessException(analyzeFile, ex);
			}
		}
	}

	@Override
	public String getCreationSoftwareVersion(File inspectionFile) {
		try {
			return ModelImpactFileHelper.getSingleton().readInspectionCreationSoftwareVersion(getRootFile(inspectionFile));
		} catch (IOException ex) {
			throw new HALFileAccessException(getRootFile(inspectionFile), ex);
		}
	}

	@Override
	public boolean isValid(File file) {
		// Runs the extension test only for an existing path; null or missing paths are invalid.
		return file != null && file.exists() && isValidExtension(file);
	}

	@Override
	public boolean isCorrupt(File file) {
		// An invalid file is never corrupt; a valid one is corrupt when the parent check flags it
		// or when it has no data.bin.
		return isValid(file) && (super.isCorrupt(file) || !(getDataFile(file).exists()));
	}

	public File getMergeFile(File inspectionFile) {
		return new File(inspectionFile, MERGE_FILENAME);
	}

	@Override
	public String getFileVersion(File file) {
		// Null for invalid files; otherwise the creation software version, which may itself be
		// null.
		if (!isValid(file))
			return null;
		String creationSoftwareId = getCreationSoftwareVersion(file);
		if (creationSoftwareId == null)
			return null;
		return creationSoftwareId;
	}

	/**
	 * True only when analyze.xml was last written by a newer version than the running software and
	 * the two differ in major or minor number, or either is not a release. For example, an
	 * analysis from 2.4 against a running 2.3 is incompatible, while a newer 2.3 release against a
	 * running 2.3 release is accepted.
	 */
	public boolean isIncompatibleAnalysisVersion(File inspectionFile) {
		if (!isValid(inspectionFile))
			return false;

		File analyzeFile = getAnalyzeFile(inspectionFile);
		if (analyzeFile == null || !analyzeFile.exists())
			return false;
		String softwareId = getLastModificationSoftwareVersion(inspectionFile);

		if (softwareId == null)
			return false;

		VersionTools.VersionId analyzeVersionId = VersionTools.getSoftwareVersionId(softwareId);

		long currentVersionId = CaptureReviewInformation.get().getCaptureSoftwareVersionId();
		// Analyses from an equal or older version id are always compatible.
		if (analyzeVersionId.getId() <= currentVersionId)
			return false;

		VersionTools.VersionId currentVersion = VersionTools.createVersionId(currentVersionId);

		return !(analyzeVersionId.getMajor() == currentVersion.getMajor() && analyzeVersionId.getMinor() == currentVersion.getMinor()
				&& analyzeVersionId.isRelease() && currentVersion.isRelease());
	}

	public File getCleanUpFile(File inspectionFile) {
		return new File(inspectionFile, CLEAN_UP_FILENAME);
	}

	@Override
	public List<File> getFileList(File inspectionFile) {

		if (inspectionFile == null || !inspectionFile.isDirectory())
			return Collections.emptyList();
		File[] files = inspectionFile.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return InspectionImpactDataFileController.this.isValidExtension(pathname);
			}
		});

		if (files != null && files.length != 0)
			return Arrays.asList(files);
		return Collections.emptyList();
	}

	@Override
	public File copy(File sourceFile, File dir, boolean isOverwriteAllowed) throws IOException {
		File result = null;

		// Disk space is checked before any existing target is deleted.
		checkFullDisk(sourceFile, dir);

		result = new File(dir, getNameWithoutDecoration(sourceFile) + getDefaultExtension());
		if (result.exists()) {
			if (isOverwriteAllowed) {
				// Copying onto itself returns early, because deleting the target first would
				// destroy the source.
				if (Files.isSameFile(sourceFile.toPath(), result.toPath()))
					return result;
				// The old target is removed so that Files.copy, which fails on an existing target
				// by default, can succeed.
				ImpactIOUtils.deleteDirOrFile(result);
			} else
				throw new FileAlreadyExistsException(result.getName());
		}
		if (sourceFile.isDirectory()) {
			// Directory acquisitions are written through saveAs rather than copied file by file.
			IInspectionImpactDataFile src = new InspectionImpactDataFile(sourceFile);
			src.saveAs(result.getAbsolutePath());
		} else
			Files.copy(sourceFile.toPath(), result.toPath());

		return result;
	}
}
