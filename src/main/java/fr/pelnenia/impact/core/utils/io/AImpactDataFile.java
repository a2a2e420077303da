/*
 * Represents one data file on disk, rooted at a folder or file, and hands most metadata queries to
 * a controller that also serves as its browse controller. Entries such as the debug, illustration,
 * root.xml, screenshot, binary and position entries are created lazily and cached, and so are
 * values such as size, license state and expected position; initialize() drops most of these
 * caches whenever the root changes. save() runs preSave, onSave and postSave: the old root is
 * moved aside to a "~" sibling and deleted afterwards. saveAs() builds its destination through the
 * subclass factory and runs the SaveAs hooks. Corruption flags are kept by
 * ImpactDataFileCorruptSupport per root, are carried along by move and rename, and are cleared
 * after save and conversion.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.uimodel.EnumFamilleAppType;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.hal.exceptions.HALDataFileCorruptedException;
import fr.m2m.hal.exceptions.HALInvalidDataException;
import fr.m2m.resources.CaptureFileEntry;
import fr.m2m.resources.IEntry;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/** Base file of Capture/Analysis/etc.. */
public abstract class AImpactDataFile<FO extends IFormatOptions> implements IImpactDataFile {
	
    /**
     * Supplies extensions, names and entry file locations, and is also returned as the browse
     * controller, so every metadata query goes through it.
     */
    private final AImpactDataFileController impactDataFileController;

    /**
     * Reassigned only by move and rename, each time followed by initialize so that caches built
     * from the old path are discarded.
     */
    private File rootFolder;

    /**
     * Filled by initializeName; when the controller cannot read the name, it falls back to the
     * undecorated name.
     */
    private String impactDataFileName;

    /**
     * Null means not yet computed; initialize resets it so the next read asks the controller
     * again.
     */
    private String impactDataFileNameWithoutDecoration;

    private IEntry debugEntry;

    private IEntry illustationImageEntry;

    /**
     * Keyed by the absolute path root/screenshot/name; created on the first getScreenshotSubEntry
     * call and cleared, not replaced, by initialize.
     */
    private Map<Path, IEntry> screenshotEntryMap;

    private IEntry rootXmlEntry;

    /**
     * Keyed by the path relative to the root exactly as callers pass it, so equal relative paths
     * share one entry.
     */
    private Map<Path, IEntry> binaryEntryMap;
    
    private Map<Path, IEntry> binarySubEntryMap;
    /**
     * Cached result of the controller's binary file lookup; null until getBinaryFiles first runs,
     * and reset by initialize.
     */
    private File[] binaryFiles;
    
    /**
     * Sibling named after the root plus "~" that holds the previous contents during save; null
     * outside a save.
     */
    public File        		preSave_tmpRootFolder;
    
    private final FO						formatOptions;
    
    private IBrowseFileController.EnumPositionExpected positionExpected;
    /**
     * -1 marks "not computed", so if the controller itself returns -1 it is asked again on every
     * call.
     */
    private int positionIndexExpected =-1;
    private IEntry positionEntry;
    private IEntry positionFirstEntry;
    private IEntry positionLastEntry;
    
    /**
     * -1 means unknown; getFileSize refills it, invalidateFileSystemInfo resets it, and initialize
     * leaves it alone.
     */
    private long size = -1L;
    
    /**
     * Lets the license check cache both outcomes while UNKNOWN still forces a fresh query.
     */
    protected enum EThreeState {
    	OK, KO, UNKNOWN
    }
    private EThreeState licenseState = EThreeState.UNKNOWN;

	/**
	 * Builds the root from the parent path, the name and the controller's default extension; for
	 * example, "/data", "run1" and ".x" give /data/run1.x.
	 */
	public AImpactDataFile(final AImpactDataFileController impactDataFileController, final String parentPath, final String capturePathName, final FO formatOptions) {
		this(impactDataFileController, new File(parentPath, capturePathName+impactDataFileController.getDefaultExtension()), formatOptions);
	}
	
	public AImpactDataFile(final AImpactDataFileController impactDataFileController, final File rootFolder, final FO formatOptions) {
		super();
		this.impactDataFileController = impactDataFileController;
		this.rootFolder = rootFolder;
		this.formatOptions= formatOptions;
		// Must run last, because computing the name needs the controller and the root already
		// assigned.
		initialize();
	}

	@Override
	public void invalidateFileSystemInfo() { this.size = -1L; }
	
	@Override
	public void invalidateLicenseInfo() { this.licenseState = EThreeState.UNKNOWN; }
	
	/**
	 * Leaves size and licenseState untouched; the two invalidate methods reset those.
	 */
	private void initialize() {
        illustationImageEntry = null;
        if (screenshotEntryMap != null) {
            screenshotEntryMap.clear();
        }
        debugEntry = null;
        positionExpected = null;
        positionIndexExpected=-1;
        positionEntry=null;
        positionFirstEntry=null;
        positionLastEntry=null;
        rootXmlEntry = null;
        if (binaryEntryMap != null) {
            binaryEntryMap.clear();
        }
        if (binarySubEntryMap != null) {
            binarySubEntryMap.clear();
        }
        binaryFiles = null;
        impactDataFileNameWithoutDecoration = null;
		initializeName();
	}
	
	public final FO getFormatOptions() { return formatOptions; }
	
	public AImpactDataFileController getImpactDataFileController() { return this.impactDataFileController; }
	
	@Override
	public IEntry getDebugEntry() {
		if (this.debugEntry == null) {
			final File debugFile = this.impactDataFileController.getDebugFile(this.rootFolder);
			this.debugEntry = new CaptureFileEntry(debugFile);
		}
	    return this.debugEntry;
	}
	
	@Override
	public IEntry getIllustrationImageEntry() {
	    if (this.illustationImageEntry == null) {
            final File illustrationImageFile = this.impactDataFileController.getIllustrationFile( this.rootFolder);
            this.illustationImageEntry = new CaptureFileEntry(illustrationImageFile);
	    }
	    return this.illustationImageEntry;
	}

	@Override
	public final File getRootFolder() { return rootFolder; }
	
	@Override
	public final long lastModified() {
		return rootFolder.lastModified();
	}
	
	@Override
	public final String getAbsolutePath() {
		return rootFolder.getAbsolutePath();
	}
	
	/**
	 * An extension counts as valid when the controller recognizes it and returns a non-null value.
	 */
	private boolean isValidExtension(final File file) {
		return impactDataFileController.getExtension(file) != null;
	}
	
	private void initializeName() {
		if (rootFolder != null && isValidExtension(rootFolder)) {
			try {
				impactDataFileName = impactDataFileController.getName(getRootFolder(), formatOptions);
			} catch(HALInvalidDataException e) {
				this.impactDataFileName = getNameWithoutDecoration();
				markAsCorrupted(e.getEntry());
			} catch(HALDataFileCorruptedException e) {
				this.impactDataFileName = getNameWithoutDecoration();
			}
		} else {
			this.impactDataFileName = getNameWithoutDecoration();
		}
	}
	
	@Override
	public final String getName() {
		return this.impactDataFileName; 
	}
	
	@Override
	public final String getNameWithoutDecoration() { 
		if (impactDataFileNameWithoutDecoration == null)
			impactDataFileNameWithoutDecoration = impactDataFileController.getNameWithoutDecoration(getRootFolder());
	    return impactDataFileNameWithoutDecoration; 
	}

	@Override
	public final boolean exists() { return this.rootFolder.exists(); }

	@Override
	public void move(final File destFolder) throws IOException {
		// The destination keeps the root's own file name inside the new folder.
		final File destFile = new File(destFolder, this.rootFolder.getName());
		try (final WriteTransaction writeTransaction = new WriteTransaction()) {
			ImpactDataFileCorruptSupport.moveCorruptedFlag(this.rootFolder, destFile, writeTransaction);
			// ATOMIC_MOVE makes Files.move throw instead of copying when an atomic move is
			// impossible, so commit is reached only after a real move.
			Files.move(this.rootFolder.toPath(), destFile.toPath(), StandardCopyOption.ATOMIC_MOVE);
			writeTransaction.commit();
		}
		// The root is updated only when no exception escaped the transaction, and initialize then
		// recomputes the name for the new path.
		this.rootFolder = destFile;
		initialize();
	}

	@Override
	public void rename(final String newName) throws IOException {
		// The trimmed name gets the source extension appended when the controller knows one; for
		// example, " run2 " with ".x" becomes "run2.x" in the same parent.
		String targetName = newName.trim();
		final File srcFile = getRootFolder();
		final String extension = this.impactDataFileController.getExtension(srcFile);
		if (extension != null) {
			targetName = targetName + extension;
		}
		final File destiFile = new File(srcFile.getParent(), targetName);
		try (final WriteTransaction writeTransaction = new WriteTransaction()) {
			ImpactDataFileCorruptSupport.moveCorruptedFlag(srcFile, destiFile, writeTransaction);
			// renameTo reports failure by returning false, which is turned into an IOException so
			// the transaction closes without commit.
			if (srcFile.renameTo(destiFile)) {
				writeTransaction.commit();				
			} else {
				throw new IOException("Unable to rename " + srcFile + " to " + destiFile);
			}
		}
		this.rootFolder = destiFile;
		initialize();
	}

	/**
	 * Any IOException is wrapped unchecked; the caches are reset, but rootFolder still points at
	 * the deleted path.
	 */
	@Override
	public void delete() { 
		try {
			ImpactIOUtils.deleteDirectory(rootFolder);
			initialize();
		}
		catch (IOException exc) {
			throw new RuntimeException(exc);
		}
	}

	@Override
	public boolean isDebugFile() {
		return getDebugEntry().exists();
	}
	
	/**
	 * Clears any leftover "~" sibling first so the move cannot collide with it; when the root does
	 * not exist, only the backup path is set.
	 */
	public void preSave() throws IOException {
		this.preSave_tmpRootFolder = new File(rootFolder.getParentFile(), rootFolder.getName()+"~");
		ImpactIOUtils.deleteDirOrFile(preSave_tmpRootFolder);
		if (exists()) {
			Files.move(this.rootFolder.toPath(), this.preSave_tmpRootFolder.toPath());
		}
	}
	public void onSave() throws IOException {
		// createNewFile makes an empty regular file, not a directory, when the root was moved
		// aside or never existed.
		if (!rootFolder.exists())
			rootFolder.createNewFile();
	}
	/**
	 * Runs only after onSave succeeded, so the backup is deleted only once the new root is in
	 * place; the corruption flag is cleared as well.
	 */
	public void postSave() throws IOException {
		ImpactIOUtils.deleteDirOrFile(preSave_tmpRootFolder);
		preSave_tmpRootFolder = null;
		clearCorruptedFlag();
	}
	public File getPreSaveTmpRootFolder() { return preSave_tmpRootFolder; }
	

	@Override
	public IImpactDataFile save() throws IOException {
		// The order matters because onSave expects the old root to be moved away already.
		preSave();
		onSave();
		postSave();
		// In this class getImpactDataFileDst throws UnsupportedOperationException, so save returns
		// a value only when a subclass overrides it.
		return getImpactDataFileDst();
	}

	public void preSaveAs(final IImpactDataFile iImpactDataFileDst) throws IOException {
		// Nothing to do
	}
	/**
	 * Creates the destination root when it is missing, then copies the illustration and debug
	 * entries when they exist in the source.
	 */
	public void onSaveAs(final IImpactDataFile impactDataFileDst) throws IOException {
		if (!impactDataFileDst.getRootFolder().exists())
			impactDataFileDst.getRootFolder().createNewFile();
		
		ImpactIOUtils.copyStreamIfExists(getIllustrationImageEntry(), impactDataFileDst.getIllustrationImageEntry());
		ImpactIOUtils.copyStreamIfExists(getDebugEntry(), impactDataFileDst.getDebugEntry());
	}
	public void postSaveAs(final IImpactDataFile impactDataFileDst) throws IOException {
		// Nothing to do
	}
	public IImpactDataFile getImpactDataFileDst() { throw new UnsupportedOperationException(); }

	/**
	 * Factory that subclasses use to build the destination for saveAs around the given root.
	 */
	public abstract IImpactDataFile createImpactDataFile(final File newRootFolder) throws IOException;
	
	@Override
	public final IImpactDataFile saveAs(final String saveAsPathName) throws IOException {
	    final File newRootFolder = new File(saveAsPathName);
		// The comparison ignores case, so "C:\a\B.x" matches "c:\a\b.x"; an existing root saved
		// onto itself takes the plain save path and returns this.
		if (this.rootFolder.exists() && this.rootFolder.getAbsolutePath().equalsIgnoreCase(newRootFolder.getAbsolutePath())) {
			save();
			return this;
		}

		final IImpactDataFile impactDataFileDst = createImpactDataFile(newRootFolder);

		preSaveAs(impactDataFileDst);
		onSaveAs(impactDataFileDst);
		postSaveAs(impactDataFileDst);
		
		final String absoluteDstName = impactDataFileDst.getAbsolutePath();
		// The extension is cut at the last dot of the whole absolute path; for example,
		// /d/run1.old and /d/run1.new both become /d/run1 and are treated as the same file.
		final int dstDotIndex = absoluteDstName.lastIndexOf(".");
		final String rootFolderDst = dstDotIndex < 0 ? absoluteDstName : absoluteDstName.substring(0, dstDotIndex);
		final String absoluteSrcName = this.rootFolder.getAbsolutePath();
		final int srcDotIndex = absoluteSrcName.lastIndexOf(".");
		final String rootFolderSrc = srcDotIndex < 0 ? absoluteSrcName : absoluteSrcName.substring(0, srcDotIndex);
		// Same path apart from the extension: the source is replaced, delete it later on the event thread
		if (rootFolderDst.equalsIgnoreCase(rootFolderSrc)) {
			// Deletion runs on the Swing event thread after saveAs has returned, so any
			// RuntimeException from delete is raised there and not to the caller.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					AImpactDataFile.this.delete();
				}
			});
		}
		
		return impactDataFileDst;
	}
	
	@Override
	public final boolean isValid() {
		return getBrowseFileController().isValid(getRootFolder());
	}
	
	@Override
    public final boolean isIncompatibleVersion() {
	    return getBrowseFileController().isIncompatibleVersion(getRootFolder());
    }

	@Override
	public ICompatibleVersionInfo getCompatibleCaptureVersionInfo() {
	    return getBrowseFileController().getCompatibleCaptureVersionInfo(getRootFolder());
	}
	
	@Override
	public boolean isIncompatibleAnalysisVersion() {
		return false;
	}

	@Override
	public boolean isLicenseAvailable(final ILicenseTools licenseTools) {
		// A corrupted file answers false without touching the cached state.
		if (isCorrupted()) {
			return false;
		}
		if (this.licenseState == EThreeState.UNKNOWN) {
			try {
				if (getBrowseFileController().isLicenseAvailable(licenseTools, getRootFolder())) {
					this.licenseState = EThreeState.OK;
				} else {
					this.licenseState =  EThreeState.KO;
				}
			}
			catch(final HALInvalidDataException exc) {
				// The rethrow needs no throws clause, so the exception is unchecked; licenseState
				// stays UNKNOWN and the next call queries again.
				exc.printStackTrace();
				this.markAsCorrupted(exc.getEntry());
				throw exc;
			}
		}
		return this.licenseState == EThreeState.OK;
	}

	@Override
	public boolean isIncompatiblePlatform(final EProductType expectedProductType) {
		// A corrupted file is reported as compatible (false) here, and loading is blocked by
		// canBeLoaded instead.
		if (isCorrupted()) {
			return false;
		}
		
		try {
		    return getBrowseFileController().isIncompatiblePlatform(expectedProductType, getRootFolder());
		}
		catch(final HALInvalidDataException exc) {
			// Invalid data marks the reported entry corrupted and answers false; a corrupted-file
			// exception answers false without marking.
			this.markAsCorrupted(exc.getEntry());
			return false;
		}
		catch(final HALDataFileCorruptedException exc1) {
			return false;
		}
	}

	@Override
	public String getFileVersion() {
		return getBrowseFileController().getFileVersion(getRootFolder());
	}

	@Override
	public final String getCreationSoftwareVersion() {
		return getBrowseFileController().getCreationSoftwareVersion(getRootFolder());
	}
	
	@Override
	public final Date getCreationDate() {
		return getBrowseFileController().getCreationDate(getRootFolder());
	}
	
	@Override
	public final Date getLastModificationDate() {
		return getBrowseFileController().getLastModificationDate(getRootFolder());
	}
	
	@Override
	public final EnumFamilleAppType getFamilleAppType() {
		return getBrowseFileController().getFamilleAppType(getRootFolder());
	}
	
	@Override
	public final String getLastModificationSoftwareVersion() {
		return getBrowseFileController().getLastModificationSoftwareVersion(getRootFolder());
	}
	
	@Override
    public boolean canBeLoaded(final ILicenseTools licenseTools) {
		return !isCorrupted() && getBrowseFileController().canBeLoaded(licenseTools, getRootFolder());
	}

    @Override
    public final IBrowseFileController.EnumPositionExpected getPositionExpected() {
        // Cached once it is non-null; a null answer from the controller means it is queried again.
        if (positionExpected==null) this.positionExpected=getBrowseFileController().getPositionExpected( getRootFolder());
        return positionExpected;
    }

    @Override
    public int getPositionIndexExpected() {
        if (positionIndexExpected==-1) this.positionIndexExpected=getBrowseFileController().getPositionIndexExpected( getRootFolder());
        return positionIndexExpected;
    }

    @Override
    public IEntry getPositionEntry() {
        if (positionEntry==null) {
            // Resolves the file through the InspectionImpactDataFileController singleton, not
            // through this instance's controller.
            positionEntry=new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getPositionFile(getRootFolder()));
        }
        return positionEntry;
    }
    @Override
    public IEntry getPositionFirstEntry() {
        if (positionFirstEntry==null) {
            positionFirstEntry=new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getPositionFirstFile(getRootFolder()));
        }
        return positionFirstEntry;
    }
    @Override
    public IEntry getPositionLastEntry() {
        if (positionLastEntry==null) {
            positionLastEntry=new CaptureFileEntry(InspectionImpactDataFileController.getSingleton().getPositionLastFile(getRootFolder()));
        }
        return positionLastEntry;
    }
    
	@Override
    public final IBrowseFileController getBrowseFileController() {
        return impactDataFileController;
    }

	@Override
	public void markAsCorrupted(final IEntry entry) {
		ImpactDataFileCorruptSupport.markAsCorrupted(rootFolder, entry);
	
	}

	@Override
	public final boolean isCorrupted() {
		// A corruption flag on disk wins; otherwise the controller inspects the content.
		if (ImpactDataFileCorruptSupport.isFileCorruptedStatus(rootFolder)) {
			return true;
		} 
		return getBrowseFileController().isCorrupt(getRootFolder());
	}
	
	@Override
	public final void clearCorruptedFlag() {
		ImpactDataFileCorruptSupport.clearCorruptedFlag(rootFolder);
	}
	
	@Override
	public final long getFileSize() {
	    if (size<=-1) {
	        size= impactDataFileController.getFileSize( getRootFolder());
	    }
	    return this.size;
	}
    
    @Override
    public List<String> getScreenshotNameList() {
        final File screenshotReportFolder = impactDataFileController.getScreenshotReportFolder(rootFolder);
        File[] files=screenshotReportFolder.listFiles(new FileFilter() {
            @Override
            public boolean accept(final File pathname) {
                // Suffix match that is case-sensitive against each known image extension.
                for (final String extension: ImageImpactFileController.EXTENSIONS) {
                    if (pathname.getName().endsWith(extension)) {                        
                        return true;
                    }
                }                   
                return false;
            }
        });

        if (files!=null && files.length>0) {
        	// Sorted only when at least one file matched; a null or empty array is passed on
        	// unchanged.
        	files = ImpactIOUtils.sortFilesByLastModified(files);
        }
        return ImpactIOUtils.toNameList(files);
    }

    @Override
    public IEntry getScreenshotSubEntry(final String name) {
        if (screenshotEntryMap == null) {
            screenshotEntryMap = new HashMap<>();
        }
        final Path path = Paths.get(getRootFolder().getAbsolutePath(), 
                        "screenshot", 
                        name);
        IEntry screenshotEntry = screenshotEntryMap.get(path);
        if (screenshotEntry == null) {
            final File file = path.toFile();
            screenshotEntry = new CaptureFileEntry(file);
            screenshotEntryMap.put(path, screenshotEntry);
        }
        
        return screenshotEntry;
    }

    @Override
    public IEntry getRootXmlEntry() {
        if (rootXmlEntry == null) {
            // Always root/root.xml, whichever controller is in use.
            final File file = new File(this.rootFolder, "root.xml");
            rootXmlEntry = new CaptureFileEntry( file );
        }
        return rootXmlEntry;
    }

    @Override
    public IEntry getBinaryEntry(final Path relativePath) {
        if (binaryEntryMap == null) {
            binaryEntryMap = new HashMap<>();
        }
        IEntry binaryEntry = binaryEntryMap.get(relativePath);
        if (binaryEntry == null) {
        	binaryEntry = new CaptureFileEntry(new File(this.getRootFolder(), relativePath.toString()));
            binaryEntryMap.put(relativePath, binaryEntry);
        }
        
        return binaryEntry;
    }

    @Override
    public List<Path> getBinaryEntryNames() throws IOException {
    	final Path rootFolderPath = this.getRootFolder().toPath();
    	// Each binary file is made relative to the root; for example, root /d/run1.x and file
    	// /d/run1.x/bin/a give bin/a.
    	return Arrays.stream(getBinaryFiles()).map(file -> rootFolderPath.relativize(file.toPath())).collect(Collectors.toList());
    }
    public File[] getBinaryFiles() throws IOException {
    	if (binaryFiles == null) {
    		// Uses the singleton controller and keeps the array until initialize resets it.
    		this.binaryFiles = InspectionImpactDataFileController.getSingleton().getBinaryFiles(this.getRootFolder());     	
    	}
		return binaryFiles;
    }
    

	/**
	 * Copies the illustration, debug, root.xml and binary content into an application-format file
	 * at targetFile, which is created empty when missing.
	 */
	public void convertImpactDataFileTo(final File targetFile) throws IOException {
    	if (!targetFile.exists()) {
    		targetFile.createNewFile();
    	}
    	
    	final ApplicationImpactDataFileEntry impactDataFileDst = new ApplicationImpactDataFileEntry(targetFile);
    	
    	// Save miniature
		ImpactIOUtils.copyStreamIfExists(this.getIllustrationImageEntry(), impactDataFileDst.getIllustrationImageEntry());
		
		// Save crash dump
		ImpactIOUtils.copyStreamIfExists(this.getDebugEntry(), impactDataFileDst.getDebugEntry());
		
		// Binary files are copied only when root.xml exists, so a root without it yields only the
		// illustration and debug entries.
		if (getRootXmlEntry().exists()) {
			// Save root.xml, then the binary files
			ImpactIOUtils.copyStreamIfExists(this.getRootXmlEntry(), impactDataFileDst.getRootXmlEntry());
			
			// Asks the instance controller directly, bypassing the binaryFiles cache.
			final File[] binaryFiles = this.getImpactDataFileController().getBinaryFiles(this.rootFolder);
			
			for (final File file : binaryFiles) {
				// On a regular file, walkFileTree visits just that file; on a directory it visits
				// every file below it.
				Files.walkFileTree(file.toPath(), new FileVisitor<Path>() {
		            @Override
		            public FileVisitResult preVisitDirectory(final Path file, final BasicFileAttributes attrs) throws IOException {
		            	return FileVisitResult.CONTINUE;
		            }
		            
		            @Override
		            public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
		            	final File srcFile = file.toFile();
		            	// The path relative to the source root keeps the same layout inside the
		            	// destination.
		            	final Path relativePath = AImpactDataFile.this.rootFolder.toPath().relativize(file);
		            	ImpactIOUtils.copyStream(srcFile, impactDataFileDst.getBinaryEntry(relativePath));
		            	return FileVisitResult.CONTINUE;
		            }
		            
		            @Override
		            public FileVisitResult visitFileFailed(final Path file, final IOException exc) throws IOException {
		            	// Rethrowing aborts the whole walk and the conversion on the first
		            	// unreadable file.
		            	throw exc;
		            }
		            
		            @Override
		            public FileVisitResult postVisitDirectory(final Path dir, final IOException exc) throws IOException {
		                return FileVisitResult.CONTINUE;
		            }
		        });   
			}
		}
		
		// Runs only when every copy succeeded, since any IOException leaves the method earlier.
		clearCorruptedFlag();
	}

	public void convertImpactDataFile(final boolean bCheckIfExists) throws IOException {
		final File srcImpactDataRootFolder = this.getRootFolder();
    	// The target sits next to the source and is named after the undecorated name plus the
    	// default extension.
    	final File targetFile = new File(srcImpactDataRootFolder.getParentFile(), this.getNameWithoutDecoration()+this.getImpactDataFileController().getDefaultExtension());
    	// Only an existing regular file conflicts: with bCheckIfExists false it is reported, and
    	// with true it is deleted.
    	if (targetFile.exists() && !targetFile.isDirectory()) {
			if (!bCheckIfExists) {
				throw new CaptureConvertFileExistException(targetFile);
			} else {
    			ImpactIOUtils.deleteDirOrFile(targetFile);
			}
		}
		
		// The conversion is written to a temp file first, so a failed conversion leaves the source
		// untouched.
		final Path tmpFilePath = Files.createTempFile(null, this.getImpactDataFileController().getDefaultExtension());
		try {
			this.convertImpactDataFileTo(tmpFilePath.toFile());
		} catch (IOException e) {
			Files.deleteIfExists(tmpFilePath);
			throw e;
		}
        // The source is deleted before the move; without REPLACE_EXISTING, Files.move fails if
        // anything still sits at the target path.
        ImpactIOUtils.deleteDirOrFile(srcImpactDataRootFolder);
        
        Files.move(tmpFilePath, targetFile.toPath());
	}
}
