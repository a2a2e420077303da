/*
 * Handles an application stored as a directory and turns it into its single-file form when saved.
 * preSave, after the inherited steps, creates or reuses a sibling single file named after the
 * directory and keeps it in impactDataFileDst. onSave then copies the illustration, debug,
 * first-position and last-position files from the pre-save temporary folder into the matching
 * entries of that destination. It also copies every file found under the screenshot report folder,
 * so preSave must run before onSave.
 */
package fr.pelnenia.impact.core.utils.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

public class ApplicationImpactDataFile extends AImpactDataFile implements IApplicationImpactDataFile {

    /**
     * Destination set by preSave; it stays null until then, so getImpactDataFileDst and onSave
     * depend on preSave having run.
     */
    public IImpactDataFile impactDataFileDst;

    public ApplicationImpactDataFile(String parent, String nameFile) {
        super(ApplicationImpactDataFileController.getSingleton(), parent, nameFile, null);
    }

    public ApplicationImpactDataFile(File file) {
        super(ApplicationImpactDataFileController.getSingleton(), file, null);
    }

    @Override
    public IImpactDataFile createImpactDataFile(File file) throws IOException {
        // The name is the undecorated name plus the default extension, placed next to the given
        // file. For example, folder /data/runA with undecorated name "runA" and default extension
        // ".capture_app" gives /data/runA.capture_app.
        File impactFile = new File(file.getParentFile(), this.getImpactDataFileController().getNameWithoutDecoration(file) + getImpactDataFileController().getDefaultExtension());
        // An existing destination is reused as it is; only a missing one is created empty.
        if (!impactFile.exists()) {
            impactFile.createNewFile();
        }
        return new ApplicationImpactDataFileEntry(impactFile);
    }

	@Override
	public void preSave() throws IOException {
		super.preSave();
        impactDataFileDst = this.createImpactDataFile(this.getRootFolder());

	}

	@Override
    public IImpactDataFile getImpactDataFileDst() {
	    return impactDataFileDst;
    }
    
	@Override
    public void onSave() throws IOException {

		// The four optional files are copied only when a temporary root folder exists, and each
		// one only if it is present.
		if (preSave_tmpRootFolder != null) {
			File illustrationImageFile = getImpactDataFileController().getIllustrationFile(preSave_tmpRootFolder);
			if (illustrationImageFile.exists()) {
				ImpactIOUtils.copyStream(illustrationImageFile, getImpactDataFileDst().getIllustrationImageEntry());
			}
			File debugFile = getImpactDataFileController().getDebugFile(preSave_tmpRootFolder);
			if (debugFile.exists()) {
				ImpactIOUtils.copyStream(debugFile, getImpactDataFileDst().getDebugEntry());
			}
            File positionFirstFile = getImpactDataFileController().getPositionFirstFile(preSave_tmpRootFolder);
			if (positionFirstFile.exists()) {
				ImpactIOUtils.copyStream(positionFirstFile, getImpactDataFileDst().getPositionFirstEntry());
			}
            File positionLastFile = getImpactDataFileController().getPositionLastFile(preSave_tmpRootFolder);
			if (positionLastFile.exists()) {
				ImpactIOUtils.copyStream(positionLastFile, getImpactDataFileDst().getPositionLastEntry());
			}
		}


        final Path pathFolder = getImpactDataFileController().getScreenshotReportFolder(getPreSaveTmpRootFolder()).toPath();
        // Walks the whole tree, so files in nested folders are copied too, keyed by file name
        // alone.
        Files.walkFileTree(pathFolder, new FileVisitor<Path>() {

            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                ImpactIOUtils.copyStream(file.toFile(), getImpactDataFileDst().getScreenshotSubEntry(file.toFile().getName()) );
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
                // Files that cannot be visited are skipped, so the walk and the save go on.
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                return FileVisitResult.CONTINUE;
            }
        });
	}

	@Override
	public boolean isOldFormatFile() {
		// Treated as old format when a root XML entry is available and the file passes isValid.
		return this.getRootXmlEntry() != null && this.isValid();
	}
}
