/*
 * Gives lazy, cached access to the files and folders of an inspection data file on disk, and
 * builds save, save-as, conversion, recovery and cleanup on top of them. Each part is a
 * CaptureFileEntry whose path the controller singleton resolves under the root folder. Saving has
 * two steps: preSave creates the destination in impactDataFileDst, then onSave copies each part
 * from the pre-save temporary root into it. onSaveAs copies from the current root into a
 * caller-given destination instead. Both paths go through onSaveAndSaveAs, which adds the
 * illustration and screenshots of the originating application when one was supplied.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.util.FullDiskException;
import fr.m2m.capture.review.recovery.Tools;
import fr.m2m.resources.CaptureFileEntry;
import fr.m2m.resources.IBuilderFramesListEntry;
import fr.m2m.resources.IEntry;

import java.io.File;
import java.io.IOException;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectionImpactDataFile extends AImpactDataFile<IInspectionImpactDataFileOptions> implements IInspectionImpactDataFile {
    
	/**
	 * File suffix used by getCaptureIndicationImgFiles to pick indication images. The field is not
	 * final, so a new value affects later listings but not an instance that has already cached its
	 * array.
	 */
	public static String IMPACT_INDICATION_IMG_SUFFIX = "png";
	  
	/**
	 * Set only by the constructors that take an ApplicationImpactDataFile and null otherwise.
	 * onSaveAndSaveAs does nothing while it is null.
	 */
	private final IApplicationImpactDataFile applicationOrigin;
	
	/**
	 * The entry fields below are private and are filled on first request by their getters. Nothing
	 * in this class clears them, so each keeps the path computed from the root folder at that
	 * first call.
	 */
	private IEntry dataEntry;
	private IEntry dataFramesEntry;
	
	/**
	 * Keyed by the file name relative to the root folder, as produced by the String.format
	 * overloads or passed in directly. Each map is created on first use.
	 */
	private HashMap<String, IEntry> dataPeaksEntriesMap;
	private HashMap<String, IEntry> dataHEchoEntriesMap;
	private HashMap<String, IEntry> dataVEchoEntriesMap;
	private IEntry analyzeXmlEntry;
	private IEntry acqInfoEntry;
	private IEntry hardwareInfoEntry;
	private IEntry plateformInfoEntry;
	private IEntry jobDetailsEntry;
	private IEntry mergeEntry;
	private IEntry dataFramesListEntry;
	private IEntry cleanupEntry;
	private IEntry pluginFolder;
	
	private IEntry indicationFolderEntry;
	private IEntry captureIndicationFolderEntry;
	
	private IEntry captureIndicationFile;
	private IEntry captureIndicationCharaFile;
	/**
	 * Listed once by getCaptureIndicationImgFiles. Image files created afterwards are not seen by
	 * this instance.
	 */
	private File[] captureIndicationImgFiles;
	
	/**
	 * Keyed by the absolute image path, so asking twice for the same image name returns the same
	 * entry object.
	 */
	private Map<Path, IEntry> captureIndicationImageEntryMap;
	private IEntry[] dataCacheEntries;
	private IBuilderFramesListEntry builderFramesListEntry;
	/**
	 * Null until preSave runs. onSave reads it through getImpactDataFileDst and needs preSave to
	 * have been called first.
	 */
	public IInspectionImpactDataFile impactDataFileDst = null;
	private IEntry m2kConfigXmlEntry;
	private IEntry acquiInfoXmlEntry;
	private IEntry acqAdEntry;
	private IEntry acqDataEntry;
	private IEntry acqDescEntry;
	private IEntry acqDescXmlEntry;
	private IEntry acqGridEntry;
	private IEntry civaConfigEntry;
		
	/**
	 * Uses the default options from FormatOptionsFactory. It has no originating application, so
	 * onSaveAndSaveAs copies nothing.
	 */
	public InspectionImpactDataFile(String parent, String name) {
		this(parent, name, FormatOptionsFactory.getSingleton().createDefaultInspectionImpactDataFileOptions());
	}
	     
	public InspectionImpactDataFile(String parent, String name, IInspectionImpactDataFileOptions defaultOptions) {
		super(InspectionImpactDataFileController.getSingleton(), parent, name, defaultOptions);
		applicationOrigin = null;
	}
	  
	public InspectionImpactDataFile(File file) {
		super(InspectionImpactDataFileController.getSingleton(), file, FormatOptionsFactory.getSingleton().createDefaultInspectionImpactDataFileOptions());
		applicationOrigin = null;
	}
	
	public InspectionImpactDataFile(File file, IInspectionImpactDataFileOptions defaultOptions) {
		super(InspectionImpactDataFileController.getSingleton(), file, defaultOptions);
		applicationOrigin = null;
	}
	
	/**
	 * The only constructors that record an originating application. Its illustration and
	 * screenshots are then merged in on save and save-as.
	 */
	public InspectionImpactDataFile(ApplicationImpactDataFile app, File file) {
		this(app, file, FormatOptionsFactory.getSingleton().createDefaultInspectionImpactDataFileOptions());
	}
	
	public InspectionImpactDataFile(ApplicationImpactDataFile app, File file, IInspectionImpactDataFileOptions defaultOptions) {
		super(InspectionImpactDataFileController.getSingleton(), file, defaultOptions);
		applicationOrigin = app;
	}
	
	/**
	 * Appends the controller's default extension to name before building the File. For name
	 * "scan", the file is parent/"scan" followed by that extension.
	 */
	public InspectionImpactDataFile(ApplicationImpactDataFile app, String parent, String name) {
		this(app, new File(parent, name+InspectionImpactDataFileController.getSingleton().getDefaultExtension()));
	}
  
	/**
	 * Each getter of this form asks the controller for the path under the current root folder on
	 * its first call. It wraps that path in a CaptureFileEntry and returns the same instance on
	 * every later call.
	 */
	@Override
	public IEntry getAnalyzeXmlEntry() {
		if(analyzeXmlEntry == null)
			analyzeXmlEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getAnalyzeFile(getRootFolder()));
		return analyzeXmlEntry;
	}
	
	@Override
	public IEntry getJobDetailsEntry() {
		if(jobDetailsEntry == null)
			jobDetailsEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getJobDetailFile(getRootFolder()));
		return jobDetailsEntry;
	}

	@Override
	public IEntry getAcqInfoEntry() {
		if(acqInfoEntry == null)
			acqInfoEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getAcqInfoFile(getRootFolder()));
		return acqInfoEntry;
	}

	@Override
	public IEntry getHardwareInfoEntry() {
		if(hardwareInfoEntry == null)
			hardwareInfoEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getHardwareInfoFile(getRootFolder()));
		return hardwareInfoEntry;
	}
	
	@Override
	public IEntry getPlateformInfoEntry() {
		if(plateformInfoEntry == null)
			plateformInfoEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getPlateformInfoFile(getRootFolder()));
		return plateformInfoEntry;
	}
	
	@Override
	public IEntry getDataFramesListEntry() {
		if(dataFramesListEntry == null)
			dataFramesListEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getDataFramesListFile(getRootFolder()));
		return dataFramesListEntry;
	}

	@Override
	public IEntry getDataEntry() {
		if(dataEntry == null)
			dataEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getDataFile(getRootFolder()));
		return dataEntry;
	}
	
	@Override
	public IEntry getIndicationFolderEntry() {
		// On its first call, this getter also deletes IndicationsPreferences.xml from the
		// indication folder if that file exists. Later calls return the cached entry and leave the
		// folder alone.
		if(indicationFolderEntry == null) {
			indicationFolderEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getIndicationFolder(getRootFolder()));
			File indicationXmlFile = new File(indicationFolderEntry.getRootPath().toFile(), "IndicationsPreferences.xml");
		  	if(indicationXmlFile.exists()) indicationXmlFile.delete();
		}
		return indicationFolderEntry;
	}
	
	@Override
	public IEntry getCaptureIndicationFolderEntry() {
		if(captureIndicationFolderEntry == null)
			captureIndicationFolderEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getCaptureIndicationFolder(getRootFolder()));
		return captureIndicationFolderEntry;
	}
	
	@Override
	public IEntry getCaptureIndicationImageEntry(String imageName) {
		if(captureIndicationImageEntryMap == null)
			captureIndicationImageEntryMap = new HashMap<Path, IEntry>();
		// Builds root/CAPTURE_INDICATION_FOLDERNAME/CAPTURE_INDICATION_IMAGE_FOLDERNAME/imageName.
		// The image therefore sits two folder levels below the root, whatever folder the source
		// image came from.
		Path path = Paths.get(getRootFolder().getAbsolutePath(),
				InspectionImpactDataFileController.CAPTURE_INDICATION_FOLDERNAME,
				InspectionImpactDataFileController.CAPTURE_INDICATION_IMAGE_FOLDERNAME,
				imageName);
		IEntry entry = captureIndicationImageEntryMap.get(path);
		if(entry == null) {
			entry = new CaptureFileEntry(path.toFile());
			captureIndicationImageEntryMap.put(path, entry);
		}
		return entry;
	}

	@Override
	public List<String> getCaptureIndicationImageNameList() {
		List<String> captureIndicationImageNames = new ArrayList<String>();
		
		File[] files = getCaptureIndicationImgFiles();
		for(File file : files)
			captureIndicationImageNames.add(file.getName());
		
		return captureIndicationImageNames;
	}
	
	@Override
	public IEntry getCaptureIndicationXmlEntry() {
		if(captureIndicationFile == null) {
			captureIndicationFile = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getCaptureIndicationFile(getRootFolder()));
		}
		return captureIndicationFile;
	}
	
	@Override
	public IEntry getCaptureIndicationCharaEntry() {
		if(captureIndicationCharaFile == null) {
			captureIndicationCharaFile = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getCaptureIndicationCharaFile(getRootFolder()));
		}
		return captureIndicationCharaFile;
	}
	
	public File[] getCaptureIndicationImgFiles () {
		if(captureIndicationImgFiles == null) {
			// Lists the capture indication image folder through ImpactIOUtils, keeping files with
			// the IMPACT_INDICATION_IMG_SUFFIX suffix. The array is stored, and later calls return
			// the same array.
			captureIndicationImgFiles = ImpactIOUtils.getFilesWithSuffix(InspectionImpactDataFileController.getSingleton().getCaptureIndicationImageFolder(getRootFolder()), IMPACT_INDICATION_IMG_SUFFIX);
		}
		return captureIndicationImgFiles;
	}
	
	@Override
	public IEntry getPluginFolderEntry() {
		if(pluginFolder == null)
			pluginFolder = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getPluginFolder(getRootFolder()));
		return pluginFolder;
	}
	
	@Override
	public IEntry[] getDataCacheEntries() {
		
		// A null or empty listing from the controller gives an empty array, not null. The result
		// is cached, so cache files created afterwards are not included.
		if(dataCacheEntries == null) {
			File[] dataCacheEntryFiles = InspectionImpactDataFileController.getSingleton().getDataCacheFiles(getRootFolder());
			
			ArrayList<IEntry> dataEntries = new ArrayList<IEntry>();
			if(dataCacheEntryFiles!=null && dataCacheEntryFiles.length > 0)
				for(File file: dataCacheEntryFiles)
					dataEntries.add(new CaptureFileEntry(file));
			dataCacheEntries = dataEntries.toArray(new IEntry[dataEntries.size()]);
		}
		return dataCacheEntries;
	}

	public IEntry getDataPeaksEntry(int index, int groupid) {
		// The controller's DATA_PEAKS_FILENAME pattern is filled with index and then groupid. The
		// resulting name goes through the String overload so that it shares that overload's cache.
		return getDataPeaksEntry(String.format(InspectionImpactDataFileController.DATA_PEAKS_FILENAME,index,groupid));
	}

	@Override
	public IEntry getDataPeaksEntry(String file) {
		if(dataPeaksEntriesMap == null) 
			dataPeaksEntriesMap = new HashMap<String, IEntry>();
		IEntry entry = dataPeaksEntriesMap.get(file);
		if(entry == null) {
			entry = new CaptureFileEntry(new File(getRootFolder(),file));
			dataPeaksEntriesMap.put(file, entry);
		}
		return entry;
	}
	
	public IEntry getDataHEchoEntry(int index, int groupid) {
		// Uses the same two-argument pattern as getDataPeaksEntry, with the DATA_HECHO_FILENAME
		// pattern and its own map.
		return getDataHEchoEntry(String.format(InspectionImpactDataFileController.DATA_HECHO_FILENAME,index,groupid));
	}
	
	public IEntry getDataHEchoEntry(String file) {
		if(dataHEchoEntriesMap == null)
			dataHEchoEntriesMap = new HashMap<String, IEntry>();
		IEntry entry = dataHEchoEntriesMap.get(file);
		if(entry == null) {
			entry = new CaptureFileEntry(new File(getRootFolder(),file));
			dataHEchoEntriesMap.put(file, entry);
		}
		return entry;
	}
	
	public IEntry getDataVEchoEntry(int index, int groupid) {
		// Uses the same two-argument pattern, with the DATA_VECHO_FILENAME pattern and its own
		// map.
		return getDataVEchoEntry(String.format(InspectionImpactDataFileController.DATA_VECHO_FILENAME,index,groupid));
	}

	public IEntry getDataVEchoEntry(String file) {
		if(dataVEchoEntriesMap == null)
			dataVEchoEntriesMap = new HashMap<String, IEntry>();
		IEntry entry = dataVEchoEntriesMap.get(file);
		if(entry == null) {
			entry = new CaptureFileEntry(new File(getRootFolder(),file));
			dataVEchoEntriesMap.put(file, entry);
		}
		return entry;
	}

	@Override
	public IEntry getDataFramesEntry() {
		if(dataFramesEntry == null)
			dataFramesEntry = new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getDataFrameFile(getRootFolder()));
		return dataFramesEntry;
	}
	
	@Override
	public IImpactDataFile createImpactDataFile(File saveAsRoot) throws IOException {
		// The marker file sits beside saveAsRoot, named from its undecorated name plus the default
		// extension. For an undecorated name "run", the file is "run" followed by that extension
		// in the same parent folder. It is created empty when missing, and the returned entry
		// wraps saveAsRoot itself.
		File impactFile = new File(saveAsRoot.getParentFile(), getImpactDataFileController().getNameWithoutDecoration(saveAsRoot) + getImpactDataFileController().getDefaultExtension());
		if (!impactFile.exists()) {
			impactFile.createNewFile();
		}
		return new InspectionImpactDataFileEntry(saveAsRoot);
	}
	
	public IApplicationImpactDataFile getApplicationOrigin() {
		return applicationOrigin;
	}

	@Override
	public TemporaryApplicationImpactDataFileEntry createTmpApplication(String parent,
			String name) throws IOException {
		// An existing file or folder at parent/name is deleted first. An IOException from that
		// deletion is wrapped in a RuntimeException, because only the later creation step declares
		// IOException here.
		File rootFile = new File(parent,name);
		if(rootFile.exists()) {
			try {
				ImpactIOUtils.deleteDirOrFile(rootFile);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return createTemporaryApplicationFile(new File(parent,name));
	}

	private TemporaryApplicationImpactDataFileEntry createTemporaryApplicationFile(
			File saveAsRoot) throws IOException {
		// Creates the marker file if needed and copies the illustration if present. The root XML,
		// the binary module folders and the screenshots are copied only when the root XML exists.
		// Any IOException becomes a FullDiskException when FullDiskException.match recognises it,
		// and a RuntimeException otherwise.
		final TemporaryApplicationImpactDataFileEntry tmpImpactDataFile = new TemporaryApplicationImpactDataFileEntry(saveAsRoot);

		try {
			final InspectionImpactDataFileController impactController = InspectionImpactDataFileController.getSingleton();
			if(tmpImpactDataFile.exists()) throw new RuntimeException("Application {"+tmpImpactDataFile.getAbsolutePath()+"} already exists !");
			if(!tmpImpactDataFile.getImpactDataFile().exists())
				tmpImpactDataFile.getImpactDataFile().createNewFile();
			ImpactIOUtils.copyStreamIfExists(getIllustrationImageEntry(), tmpImpactDataFile.getIllustrationImageEntry());

			if (getRootXmlEntry().exists()) {
				ImpactIOUtils.copyStream(getRootXmlEntry(), tmpImpactDataFile.getRootXmlEntry());
				// Each binary folder is walked in full. Every file goes to the binary entry named
				// by its path relative to the root folder, which keeps the folder name:
				// root/A/x.bin is written as A/x.bin.
				for (File subFolder: impactController.getBinaryFiles(getRootFolder())) {
					Files.walkFileTree(subFolder.toPath(), new FileVisitor<Path>() {
						@Override
						public FileVisitResult visitFile(final Path file,
								final BasicFileAttributes attrs)
								throws IOException {
							ImpactIOUtils.copyStream (file.toFile(), tmpImpactDataFile.getBinaryEntry(getRootFolder().toPath().relativize(file)));
							return FileVisitResult.CONTINUE;
						}

						@Override
						public FileVisitResult preVisitDirectory(final Path dir,
								final BasicFileAttributes attrs)
								throws IOException {
							return FileVisitResult.CONTINUE;
						}

						@Override
						public FileVisitResult visitFileFailed(final Path file,
								final IOException exc) throws IOException {
							return FileVisitResult.CONTINUE;
						}

						@Override
						public FileVisitResult postVisitDirectory(final Path dir,
								final IOException exc)
								throws IOException {
							return FileVisitResult.CONTINUE;
						}			
					});
				}
				
				// The screenshot names come from this instance, and each file is read from this
				// instance's screenshot report folder.
				File screeshotFolder = impactController.getScreenshotReportFolder(getRootFolder());
				for(String screenshotName : getScreenshotNameList()) {
					ImpactIOUtils.copyStream(Paths.get(screeshotFolder.getAbsolutePath(), screenshotName).toFile(), tmpImpactDataFile.getScreenshotSubEntry(screenshotName));
				}
			}
			return tmpImpactDataFile;
		} catch (IOException e) {
			if(FullDiskException.match(e)) throw new FullDiskException(e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void preSave() throws IOException {
		// super.preSave runs first. The destination is then created at the current root folder, so
		// onSave writes back to this location while it reads from getPreSaveTmpRootFolder().
		super.preSave();
		impactDataFileDst = (IInspectionImpactDataFile) createImpactDataFile(getRootFolder());
	}

	@Override
	public IInspectionImpactDataFile getImpactDataFileDst() {
		return impactDataFileDst;
	}


	@Override
	public void onSave() throws IOException {
		// Copy the illustration image from the opened application
		if(preSave_tmpRootFolder != null) {
			// Each of these four optional files is looked up in the pre-save folder and copied to
			// the destination entry of the same kind only if it is present.
			final File illustrationImageFile = getImpactDataFileController().getIllustrationFile(preSave_tmpRootFolder);
			if(illustrationImageFile.exists())
				ImpactIOUtils.copyStream(illustrationImageFile, getImpactDataFileDst().getIllustrationImageEntry());
			
			final File debugEntryFile = getImpactDataFileController().getDebugFile(preSave_tmpRootFolder);
			if(debugEntryFile.exists())
				ImpactIOUtils.copyStream(debugEntryFile, getImpactDataFileDst().getDebugEntry());
			
			final File positionFirstEntryFile = getImpactDataFileController().getPositionFirstFile(preSave_tmpRootFolder);
			if(positionFirstEntryFile.exists())
				ImpactIOUtils.copyStream(positionFirstEntryFile, getImpactDataFileDst().getPositionFirstEntry());
			
			final File positionLastEntryFile = getImpactDataFileController().getPositionLastFile(preSave_tmpRootFolder);
			if(positionLastEntryFile.exists())
				ImpactIOUtils.copyStream(positionLastEntryFile, getImpactDataFileDst().getPositionLastEntry());
		}
		
		// Application case
		onSaveAndSaveAs(this);
		
		// onSaveAndSaveAs, called just above, writes into this instance's own entries, not into
		// getImpactDataFileDst().
		final InspectionImpactDataFileController impactController = InspectionImpactDataFileController.getSingleton();
		
		// Copy module files
		File rootXmlFile = impactController.getRootFile(getPreSaveTmpRootFolder());
		// The binary module folders are copied only when the root XML file exists in the pre-save
		// folder.
		if(rootXmlFile.exists()) {
			ImpactIOUtils.copyStream(rootXmlFile, getImpactDataFileDst().getRootXmlEntry());
			for (File subFolder: impactController.getBinaryFiles(getPreSaveTmpRootFolder())) {
				Files.walkFileTree(subFolder.toPath(), new FileVisitor<Path>() {
					@Override
					public FileVisitResult visitFile(final Path file,
							final BasicFileAttributes attrs)
							throws IOException {
						// Paths are relativised against the pre-save temporary root, not against
						// the current root, so the layout under the binary folder is kept in the
						// destination.
						ImpactIOUtils.copyStream (file.toFile(), getImpactDataFileDst().getBinaryEntry(getPreSaveTmpRootFolder().toPath().relativize(file)));
						return FileVisitResult.CONTINUE;
					}

					@Override
					public FileVisitResult preVisitDirectory(final Path dir,
							final BasicFileAttributes attrs)
							throws IOException {
						return FileVisitResult.CONTINUE;
					}

					@Override
					public FileVisitResult visitFileFailed(final Path file,
							final IOException exc) throws IOException {
						// Unlike the walk in createTemporaryApplicationFile, a file that cannot be
						// read aborts onSave with its IOException.
						throw exc;
					}

					@Override
					public FileVisitResult postVisitDirectory(final Path dir,
							final IOException exc)
							throws IOException {
						return FileVisitResult.CONTINUE;
					}			
				});
			}
		}
		
		File dataFile = impactController.getDataFile(getPreSaveTmpRootFolder());
		if(dataFile.exists()){
			
			// The data file is either a folder holding the acquisition parts, each copied
			// separately when present, or a single file copied as a whole.
			if(dataFile.isDirectory()) {
				File m2kConfigXml = impactController.getM2kConfigFile(getPreSaveTmpRootFolder());
				if(m2kConfigXml.exists())	
					ImpactIOUtils.copyStream(m2kConfigXml, getImpactDataFileDst().getM2KConfigXmlEntry());
				File acq_ad = impactController.getAcqAdFile(getPreSaveTmpRootFolder());
					if(acq_ad.exists())	
						ImpactIOUtils.copyStream(acq_ad, getImpactDataFileDst().getAcqAdEntry());
					File acq_data = impactController.getAcqDataFile(getPreSaveTmpRootFolder());
					if(acq_data.exists())	
						ImpactIOUtils.copyStream(acq_data, getImpactDataFileDst().getAcqDataEntry());
					File acq_desc = impactController.getAcqDescFile(getPreSaveTmpRootFolder());
					if(acq_desc.exists())	
						ImpactIOUtils.copyStream(acq_desc, getImpactDataFileDst().getAcqDescEntry());
					File acq_desc_xml = impactController.getAcqDescXmlFile(getPreSaveTmpRootFolder());
					if(acq_desc_xml.exists())	
						ImpactIOUtils.copyStream(acq_desc_xml, getImpactDataFileDst().getAcqDescXmlEntry());
					File acq_grid = impactController.getAcqGridFile(getPreSaveTmpRootFolder());
					if(acq_grid.exists())	
						ImpactIOUtils.copyStream(acq_grid, getImpactDataFileDst().getAcqGridEntry());

					File civaConfig = impactController.getCivaConfigFile(getPreSaveTmpRootFolder());
					if(civaConfig.exists())	
						ImpactIOUtils.copyStream(civaConfig, getImpactDataFileDst().getCivaConfigEntry());
			}
			else {
				ImpactIOUtils.copyStream(dataFile, getImpactDataFileDst().getDataEntry());
			}
		}
		
		final File dataFrameList = impactController.getDataFramesListFile(getPreSaveTmpRootFolder());
		if(dataFrameList.exists())
			ImpactIOUtils.copyStream(dataFrameList, getImpactDataFileDst().getDataFramesListEntry());
		
		final File dataFramesFile = impactController.getDataFrameFile(getPreSaveTmpRootFolder());
		if(dataFramesFile.exists())
			ImpactIOUtils.copyStream(dataFramesFile, getImpactDataFileDst().getDataFramesEntry());
		
		final File[] cacheFiles = impactController.getDataCacheFiles(getPreSaveTmpRootFolder());
		// Each cache file is copied by name through getDataPeaksEntry, so it lands directly under
		// the destination root.
		if(cacheFiles!=null && cacheFiles.length > 0 ){
			for(File newFile : cacheFiles)
				ImpactIOUtils.copyStream(newFile, getImpactDataFileDst().getDataPeaksEntry(newFile.getName()));
		}
		
		final File analyzeXmlFile = impactController.getAnalyzeFile(getPreSaveTmpRootFolder());
		if(analyzeXmlFile.exists())
			ImpactIOUtils.copyStream(analyzeXmlFile, getImpactDataFileDst().getAnalyzeXmlEntry());
	
		final File acqInfoFile = impactController.getAcqInfoFile(getPreSaveTmpRootFolder());
		if(acqInfoFile.exists())
			ImpactIOUtils.copyStream(acqInfoFile, getImpactDataFileDst().getAcqInfoEntry());
		
		final File hardwareInfoFile = impactController.getHardwareInfoFile(getPreSaveTmpRootFolder());
		if(hardwareInfoFile.exists())
			ImpactIOUtils.copyStream(hardwareInfoFile, getImpactDataFileDst().getHardwareInfoEntry());
		
		final File plateformInfoFile = impactController.getPlateformInfoFile(getPreSaveTmpRootFolder());
		if(plateformInfoFile.exists())
			ImpactIOUtils.copyStream(plateformInfoFile, getImpactDataFileDst().getPlateformInfoEntry());
				
		final File mergeFile = impactController.getMergeFile(getPreSaveTmpRootFolder());
		if(mergeFile.exists())
			ImpactIOUtils.copyStream(mergeFile, getImpactDataFileDst().getMergeEntry());
		
		final File cleanUpFile = impactController.getCleanUpFile(getPreSaveTmpRootFolder());
		if(cleanUpFile.exists())
			ImpactIOUtils.copyStream(cleanUpFile, getImpactDataFileDst().getCleanUpEntry());
		
		final File captureIndicationFolder = impactController.getCaptureIndicationFolder(getPreSaveTmpRootFolder());
		if(captureIndicationFolder.exists())
			Files.walkFileTree(captureIndicationFolder.toPath(), new FileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(final Path file,
						final BasicFileAttributes attrs)
						throws IOException {
					// Files are sorted by suffix, and ".png" is tested first. Every image goes to
					// the flat image folder by file name alone. Files that match neither
					// indication file name are not copied.
					if(file.toString().endsWith(".png"))
						ImpactIOUtils.copyStream (file.toFile(), getImpactDataFileDst().getCaptureIndicationImageEntry(file.toFile().getName()));
					else if(file.toString().endsWith(InspectionImpactDataFileController.CAPTURE_INDICATION_CHARA_FILENAME))
						ImpactIOUtils.copyStream (file.toFile(), getImpactDataFileDst().getCaptureIndicationCharaEntry());
					else if(file.toString().endsWith(InspectionImpactDataFileController.CAPTURE_INDICATION_FILENAME))
						ImpactIOUtils.copyStream (file.toFile(), getImpactDataFileDst().getCaptureIndicationXmlEntry());
					
					return FileVisitResult.CONTINUE;
				}
				
				@Override
				public FileVisitResult preVisitDirectory(final Path dir,
						final BasicFileAttributes attrs)
						throws IOException {
					return FileVisitResult.CONTINUE;
				}
				
				@Override
				public FileVisitResult visitFileFailed(final Path file,
						final IOException exc) throws IOException {
					// An unreadable file in the indication folder stops the save with its
					// IOException.
					throw exc;
				}
				
				@Override
				public FileVisitResult postVisitDirectory(final Path dir,
						final IOException exc)
						throws IOException {
					return FileVisitResult.CONTINUE;
				}			
			});
	
		final File screenshotFolder = impactController.getScreenshotReportFolder(getPreSaveTmpRootFolder());
		// The names come from this instance's screenshot list, but each file is read from the
		// pre-save folder.
		for(String screenshotName : getScreenshotNameList()) {
			ImpactIOUtils.copyStream(Paths.get(screenshotFolder.getAbsolutePath(), screenshotName).toFile(), getImpactDataFileDst().getScreenshotSubEntry(screenshotName));
		}
		
		// Plugins
		final File pluginFolder = impactController.getPluginFolder(getPreSaveTmpRootFolder());
		// The plugin folder is passed whole to copyStream, and only when it exists in the pre-save
		// folder.
		if(pluginFolder.exists())
			ImpactIOUtils.copyStream(pluginFolder, getImpactDataFileDst().getPluginFolderEntry());
	}
	
	
	@Override
	public void onSaveAs(IImpactDataFile dstFile) throws IOException {
		super.onSaveAs(dstFile);
		IInspectionImpactDataFile dst = (IInspectionImpactDataFile) dstFile;
		
		// Copy the illustration image and screenshots from the originating application
		onSaveAndSaveAs(dst);
		
		// There are three data layouts. With M2kConfig.xml, the configuration, the CIVA
		// configuration and all five acquisition files are copied. Without it, acquiInfo.xml means
		// that file and four acquisition files are copied, without the grid. Otherwise the data
		// entry is copied as one item.
		if(getDataEntry().exists()){
			if(getM2KConfigXmlEntry().exists()) {
				ImpactIOUtils.copyStreamIfExists(getM2KConfigXmlEntry(), dst.getM2KConfigXmlEntry());
				ImpactIOUtils.copyStreamIfExists(getCivaConfigEntry(), dst.getCivaConfigEntry());
				ImpactIOUtils.copyStreamIfExists(getAcqAdEntry(), dst.getAcqAdEntry());
				ImpactIOUtils.copyStreamIfExists(getAcqDataEntry(), dst.getAcqDataEntry());
				ImpactIOUtils.copyStreamIfExists(getAcqDescEntry(), dst.getAcqDescEntry());
				ImpactIOUtils.copyStreamIfExists(getAcqDescXmlEntry(), dst.getAcqDescXmlEntry());
				ImpactIOUtils.copyStreamIfExists(getAcqGridEntry(), dst.getAcqGridEntry());
			}
			else {
				if(getAcquiInfoXmlEntry().exists()) {
					ImpactIOUtils.copyStreamIfExists(getAcquiInfoXmlEntry(), dst.getAcquiInfoXmlEntry());
					ImpactIOUtils.copyStreamIfExists(getAcqAdEntry(), dst.getAcqAdEntry());
					ImpactIOUtils.copyStreamIfExists(getAcqDataEntry(), dst.getAcqDataEntry());
					ImpactIOUtils.copyStreamIfExists(getAcqDescEntry(), dst.getAcqDescEntry());
					ImpactIOUtils.copyStreamIfExists(getAcqDescXmlEntry(), dst.getAcqDescXmlEntry());
				}
				else ImpactIOUtils.copyStream(getDataEntry(), dst.getDataEntry());
			}
			
		}
		ImpactIOUtils.copyStreamIfExists(getDataFramesListEntry(), dst.getDataFramesListEntry());
		ImpactIOUtils.copyStreamIfExists(getCleanUpEntry(), dst.getCleanUpEntry());
		ImpactIOUtils.copyStreamIfExists(getDataFramesEntry(), dst.getDataFramesEntry());
		

		// The cache files are listed from disk again, not read from the cached getDataCacheEntries
		// array, so cache files created after that array was built are copied too.
		final File[] cacheFiles = InspectionImpactDataFileController.getSingleton().getDataCacheFiles(getRootFolder());
		if(cacheFiles!=null && cacheFiles.length > 0 ){
			for(File newFile : cacheFiles)
				ImpactIOUtils.copyStream(newFile, dst.getDataPeaksEntry(newFile.getName()));
		}
		
		ImpactIOUtils.copyStreamIfExists(getAnalyzeXmlEntry(), dst.getAnalyzeXmlEntry());
		
		ImpactIOUtils.copyStreamIfExists(getAcqInfoEntry(), dst.getAcqInfoEntry());
		ImpactIOUtils.copyStreamIfExists(getHardwareInfoEntry(), dst.getHardwareInfoEntry());
		ImpactIOUtils.copyStreamIfExists(getPlateformInfoEntry(), dst.getPlateformInfoEntry());
		ImpactIOUtils.copyStreamIfExists(getMergeEntry(), dst.getMergeEntry());
	
		// Copy saved indications images
		if(getCaptureIndicationFolderEntry().exists())
			Files.walkFileTree(getCaptureIndicationFolderEntry().getRootPath(), new FileVisitor<Path>() {
				// Uses the same suffix dispatch as in onSave. Images are flattened into the
				// destination image folder by name.
				@Override
				public FileVisitResult visitFile(final java.nio.file.Path file,
						final BasicFileAttributes attrs)
						throws IOException {
					if(file.toString().endsWith(".png"))
						ImpactIOUtils.copyStream (file.toFile(), dst.getCaptureIndicationImageEntry(file.toFile().getName()));
					else if(file.toString().endsWith(InspectionImpactDataFileController.CAPTURE_INDICATION_CHARA_FILENAME))
						ImpactIOUtils.copyStream (file.toFile(), dst.getCaptureIndicationCharaEntry());
					else if(file.toString().endsWith(InspectionImpactDataFileController.CAPTURE_INDICATION_FILENAME))
						ImpactIOUtils.copyStream (file.toFile(), dst.getCaptureIndicationXmlEntry());
					
					return FileVisitResult.CONTINUE;
				}
				
				@Override
				public FileVisitResult preVisitDirectory(final Path dir,
						final BasicFileAttributes attrs)
						throws IOException {
					return FileVisitResult.CONTINUE;
				}
				
				@Override
				public FileVisitResult visitFileFailed(final Path file,
						final IOException exc) throws IOException {
					// Any file the walk cannot read aborts the save-as with its IOException.
					throw exc;
				}
				
				@Override
				public FileVisitResult postVisitDirectory(final Path dir,
						final IOException exc)
						throws IOException {
					return FileVisitResult.CONTINUE;
				}			
			});

		// Copy screenshots reports
		for (String screenshotName : getScreenshotNameList()) {
			// Each screenshot is copied by name from this instance to the destination, with no
			// existence check before the copy.
			ImpactIOUtils.copyStream(getScreenshotSubEntry(screenshotName), dst.getScreenshotSubEntry(screenshotName));
		}
		
		// Plugins
		ImpactIOUtils.copyStreamIfExists(getPluginFolderEntry(), dst.getPluginFolderEntry());	
		
		// Copy module files
		for (File subFolder: getBinaryFiles()) {
			// getBinaryFiles() is the inherited no-argument form, and each path is relativised
			// against the current root. A file at root/A/x.bin therefore becomes binary entry
			// A/x.bin in dst.
			Files.walkFileTree(subFolder.toPath(), new FileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(final Path file,
						final BasicFileAttributes attrs)
								throws IOException {
					ImpactIOUtils.copyStream (file.toFile(), dst.getBinaryEntry(getRootFolder().toPath().relativize(file)));
					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult preVisitDirectory(final Path dir,
						final BasicFileAttributes attrs)
								throws IOException {
					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult visitFileFailed(final Path file,
						final IOException exc) throws IOException {
					throw exc;
				}

				@Override
				public FileVisitResult postVisitDirectory(final Path dir,
						final IOException exc)
								throws IOException {
					return FileVisitResult.CONTINUE;
				}			
			});
		}
		
		//Copy rootXml file
		ImpactIOUtils.copyStreamIfExists(getRootXmlEntry(), dst.getRootXmlEntry());
	}
	
	private void onSaveAndSaveAs(IInspectionImpactDataFile dst) throws IOException {
		// Does nothing without an originating application. The origin's illustration is copied
		// only when dst has none and the origin has one. Every screenshot the origin lists is
		// copied to dst, whether or not dst already holds that name.
		if(applicationOrigin != null) {
			if (!dst.getIllustrationImageEntry().exists()) {
				if(applicationOrigin.getIllustrationImageEntry().exists()) {
					ImpactIOUtils.copyStream(applicationOrigin.getIllustrationImageEntry(), dst.getIllustrationImageEntry());
				}
			}
			// Copy screenshots reports
			for (String screenshotName : applicationOrigin.getScreenshotNameList()) {
				ImpactIOUtils.copyStream(applicationOrigin.getScreenshotSubEntry(screenshotName), dst.getScreenshotSubEntry(screenshotName));
			}
		}
	}

	@Override
	public IApplicationImpactDataFile convertToApplication(File dstRoot) throws IOException {
		// The destination entry is built before dstRoot is emptied. The binary folders, the root
		// XML and the illustration are the only parts carried into the application.
		IApplicationImpactDataFile dst = new ApplicationImpactDataFileEntry(dstRoot);
		InspectionImpactDataFileController impactController = InspectionImpactDataFileController.getSingleton();
		
		// Delete destination
		removeDirectory(dstRoot);
		
		//create destination parent dir
		if(!dstRoot.exists()) dstRoot.mkdir();
		
		// Copy module files
		for (File subFolder: impactController.getBinaryFiles(getRootFolder())) {
			// Each binary folder keeps its own name directly under dstRoot.
			ImpactIOUtils.copyDir(subFolder, new File(dstRoot, subFolder.getName()), true);
		}

		if (getRootXmlEntry().exists()) {
			ImpactIOUtils.copyStream(getRootXmlEntry(), dst.getRootXmlEntry());
		}

		if(getIllustrationImageEntry().exists()) {
			ImpactIOUtils.copyStream(getIllustrationImageEntry(), dst.getIllustrationImageEntry());
		}
		
		return dst;
	}
	
	private void removeDirectory(File dstRoot) {
		// Deletes depth-first, removing children before their folder. A null listing, which
		// File.listFiles returns on an I/O error, skips the children. Failed deletes are ignored,
		// so the method always returns normally.
		if (dstRoot.isDirectory()) {
			File[] children = dstRoot.listFiles();
			if (children != null && children.length > 0) {
				for (File child : children) {
					removeDirectory(child);
				}
			}
			dstRoot.delete();
		} else {
			dstRoot.delete();
		}
	}

	@Override
	public boolean recover(Path entry, List<String> captureColumnList) {
		boolean performed = false;
		try {
			final Path rootPath = getRootFolder().toPath();
			
			final Path dataBinPath = rootPath.relativize(getDataEntry().getRootPath());
			final Path jobDetailsPath = rootPath.relativize(getJobDetailsEntry().getRootPath());
			final Path analyzePath = rootPath.relativize(getAnalyzeXmlEntry().getRootPath());
			
			if(dataBinPath.equals(entry)) {
				
				final IEntry dataEntry = getDataEntry();
				
				// Files.createTempFile with null prefix and suffix creates an empty file in the
				// default temp folder, with suffix ".tmp".
				File tmpFile = Files.createTempFile(null, null).toFile();
				// Tools.recoverDataBinFile reads the damaged data through the channel and writes
				// the result to tmpFile. The try block closes the channel before the entry is
				// deleted.
				try(SeekableByteChannel input = dataEntry.readBinary()){
					Tools.recoverDataBinFile(input, tmpFile);
				}
						
				if(tmpFile.exists()) {
					// An empty result leaves the original data untouched and performed false. A
					// non-empty result replaces the entry: it is deleted first, then refilled from
					// the temp file.
					if(tmpFile.length()>0) {
						dataEntry.delete();
						ImpactIOUtils.copyStream(tmpFile, dataEntry);
						Files.delete(tmpFile.toPath());
						performed = true;
					}
					else {
						Files.delete(tmpFile.toPath());
					}
				}
				
			}
			else if(jobDetailsPath.equals(entry)) {
				getJobDetailsEntry().delete();
				performed = true;
			}
			else if(analyzePath.equals(entry)) {
				getAnalyzeXmlEntry().delete();
				performed = true;
			}
			else if(InspectionImpactDataFileController.getSingleton().isBinaryFile(entry.toFile())) {
				// The first name segment of entry selects the binary folder. For entry
				// A_laws/x.bin, the folder is root/A_laws.
				final File binaryFolder = rootPath.resolve(entry.getName(0)).toFile();
				// The tree is deleted, files first and each folder after its contents, only when
				// that folder is one of getBinaryFiles().
				if(Arrays.stream(getBinaryFiles()).anyMatch(binaryFolder::equals))
				Files.walkFileTree(binaryFolder.toPath(), new SimpleFileVisitor<Path>() {
		
				    @Override
				    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
				            throws IOException {
				        Files.delete(file);
				        return super.visitFile(file, attrs);
				    }
				    
				    @Override
				    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
				        Files.delete(dir);
				        return super.postVisitDirectory(dir, exc);
				    }
				    
				});
				
				// Strip the binary folder suffix to get the capture name
				final String captureName;
				// "_raypaths" is 9 characters and "_laws" is 5, so "Weld1_raypaths" and
				// "Weld1_laws" both give "Weld1". Any other folder name is used unchanged.
				if(binaryFolder.getName().endsWith("_raypaths")) {
					captureName = binaryFolder.getName().substring(0, binaryFolder.getName().length() - 9);
				}
				else if(binaryFolder.getName().endsWith("_laws")) {
					captureName = binaryFolder.getName().substring(0, binaryFolder.getName().length() - 5);
				}
				else {
					captureName = binaryFolder.getName();
				}
				// The capture name is added and performed set in this branch whether or not the
				// folder matched getBinaryFiles(). This happens only if the walk did not throw.
				captureColumnList.add(captureName);
				
				performed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return performed;
	}
	
	@Override
	public boolean isLicenseAvailable(ILicenseTools tools) {
		// Returns true whatever tools is passed.
		return true;
	}
	
	@Override
	public boolean isIncompatibleAnalysisVersion() {
		return InspectionImpactDataFileController.getSingleton().isIncompatibleAnalysisVersion(getRootFolder());
	}

	@Override
	public IEntry getMergeEntry() {
		if (mergeEntry == null) {
			File mergeFile = InspectionImpactDataFileController.getSingleton().getMergeFile(getRootFolder());
			mergeEntry = new CaptureFileEntry(mergeFile);
		}
		return mergeEntry;
	}

	@Override
	public IEntry getCleanUpEntry() {
		if (cleanupEntry == null) {
			File cleanupFile = InspectionImpactDataFileController.getSingleton().getCleanUpFile(getRootFolder());
			cleanupEntry = new CaptureFileEntry(cleanupFile);
		}
		return cleanupEntry;
	}

	@Override
	public IBuilderFramesListEntry getBuilderFramesListEntry() {
		if (builderFramesListEntry == null) {
			// Wraps the cached data frames list entry, so both refer to the same file.
			builderFramesListEntry = new BuilderDataFramesListEntry(getDataFramesListEntry());
		}
		return builderFramesListEntry;
	}
	
	@Override
	public IEntry getM2KConfigXmlEntry() {
		if (m2kConfigXmlEntry == null) {
			// M2kConfig.xml is looked up directly inside the data entry path, which in that layout
			// is a folder.
			File configFile = new File(getDataEntry().getRootPath().toFile(), "M2kConfig.xml");
			m2kConfigXmlEntry = new CaptureFileEntry(configFile);
		}

		return m2kConfigXmlEntry;
	}
	
	@Override
	public IEntry getAcquiInfoXmlEntry() {
		if(acquiInfoXmlEntry == null) {
			File acquiInfoFile = new File(getDataEntry().getRootPath().toFile(), "acquiInfo.xml");
			acquiInfoXmlEntry = new CaptureFileEntry(acquiInfoFile);
		}
		
		return acquiInfoXmlEntry;
	}
	
	/**
	 * Decides where the acquisition files are. If the path of the data entry is D, they are in
	 * D/acq_files when D/M2kConfig.xml exists, and directly in D otherwise. The check runs on
	 * every call, but each acquisition getter caches the path it got on its first call. An
	 * acquisition entry requested before M2kConfig.xml exists therefore keeps pointing at D.
	 */
	private String getAcqFilesPath() {
		String acq_files;
		
		if (  getM2KConfigXmlEntry().exists() ) {
			acq_files = getDataEntry().getRootPath().toString() + File.separator + "acq_files";
		}
		else {
			acq_files = getDataEntry().getRootPath().toString();
		}

		return acq_files;
	}
	
	@Override
	public IEntry getAcqAdEntry() {
		if (acqAdEntry == null) {
			File acqFile = new File(getAcqFilesPath(), "acq_ad.bin");
			acqAdEntry = new CaptureFileEntry(acqFile);
		}

		return acqAdEntry;
	}
	
	@Override
	public IEntry getAcqDataEntry() {
		if (acqDataEntry == null) {
			File acqFile = new File(getAcqFilesPath(), "acq_data.bin");
			acqDataEntry = new CaptureFileEntry(acqFile);
		}

		return acqDataEntry;
	}
	
	@Override
	public IEntry getAcqDescEntry() {
		if (acqDescEntry == null) {
			File acqFile = new File(getAcqFilesPath(), "acq_desc.bin");
			acqDescEntry = new CaptureFileEntry(acqFile);
		}

		return acqDescEntry;
	}
	
	@Override
	public IEntry getAcqDescXmlEntry() {
		if (acqDescXmlEntry == null) {
			File acqFile = new File(getAcqFilesPath(), "acq_desc.xml");
			acqDescXmlEntry = new CaptureFileEntry(acqFile);
		}

		return acqDescXmlEntry;
	}

	@Override
	public IEntry getAcqGridEntry() {
		if (acqGridEntry == null) {
			File acqFile = new File(getAcqFilesPath(), "acq_grid.bin");
			acqGridEntry = new CaptureFileEntry(acqFile);
		}

		return acqGridEntry;
	}
	
	@Override
	public IEntry getCivaConfigEntry() {
		if (civaConfigEntry == null) {
			// Resolves to M2kConfig_files/M2kConfig.xml under the data entry path. This is
			// distinct from the M2kConfig.xml that getM2KConfigXmlEntry returns.
			File acqFile = new File (getDataEntry().getRootPath().toFile(), "M2kConfig_files"+File.separator+ "M2kConfig.xml");
			civaConfigEntry = new CaptureFileEntry(acqFile);
		}

		return civaConfigEntry;
	}

	@Override
	public void convertImpactDataFile(boolean overwrite) throws IOException {
		// Start by getting the path of the originating file
		File rootFolder = getRootFolder();
		// And create the destination file
		File targetFile = new File(rootFolder.getParentFile(), getNameWithoutDecoration() + getImpactDataFileController().getDefaultExtension());
		if (targetFile.exists() && !targetFile.isDirectory()) {
			if (!overwrite) {
				throw new CaptureConvertFileExistException(targetFile);
			}
			ImpactIOUtils.deleteDirOrFile(targetFile);
		}
		try {
			// The temp file takes the default extension as its suffix. It is written by saveAs,
			// the original folder is then deleted, and the result is moved to the target. Any
			// failure in these steps is rethrown wrapped in a RuntimeException.
			final Path tmpFile = Files.createTempFile(null, getImpactDataFileController().getDefaultExtension());
			// Then save as is ...
			saveAs(tmpFile.toString());
			// Remove the original folder
			ImpactIOUtils.deleteDirectory(rootFolder);
			// Move the result to its destination
			Files.move(tmpFile, targetFile.toPath());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}
	
	@Override
	public boolean isOldFormatFile() {
		// True when a root XML entry object exists and isValid() holds. It does not check whether
		// the root XML file is on disk.
		return getRootXmlEntry() != null && isValid();
		 }
 
	@Override
	public void deleteAnalysisFiles() {
			try {
				if(getAnalyzeXmlEntry()!=null && getAnalyzeXmlEntry().exists())
					getAnalyzeXmlEntry().delete();
				if(getJobDetailsEntry()!=null && getJobDetailsEntry().exists())
					getJobDetailsEntry().delete();			
				if(getCaptureIndicationFolderEntry()!=null && getCaptureIndicationFolderEntry().exists())
					getCaptureIndicationFolderEntry().delete();			
				if(getCaptureIndicationXmlEntry()!=null && getCaptureIndicationXmlEntry().exists())
					getCaptureIndicationXmlEntry().delete();			
				if(getCaptureIndicationCharaEntry()!=null && getCaptureIndicationCharaEntry().exists())
					getCaptureIndicationCharaEntry().delete();			
				// The image names come from the cached listing, so images created after the first
				// listing are not deleted here.
				for(String imageName : getCaptureIndicationImageNameList())
				if(getCaptureIndicationImageEntry(imageName).exists())
					getCaptureIndicationImageEntry(imageName).delete();		
				if(getDataCacheEntries()!=null && getDataCacheEntries().length > 0)
					for(IEntry file : getDataCacheEntries())
						if(file.exists())
							file.delete();
					
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
	}
	
	@Override
	public void deleteCacheFiles() {
		try {
			if(getDataCacheEntries()!=null && getDataCacheEntries().length > 0)
				for(IEntry file : getDataCacheEntries())
					if(file.exists())
						file.delete();
				
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
