/*
 * Tests the file operations of Impact data files on acquisitions written by SampleAcquisition as
 * folders or zips, on images and on application files. They check that rename moves the file and
 * updates the object's name and root, and that it throws IOException when the target exists or the
 * source is gone. They also check that copying a file into its own folder with replace keeps its
 * content, that saveAs carries the merge entry, that zip directory entries are recreated when
 * copied into a folder, and that upper-case image extensions are listed.
 */
package fr.pelnenia.impact.core.utils.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.review.SampleAcquisition;
import fr.m2m.resources.IEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Renaming, copying, saving as and listing Impact data files. */
class ImpactDataFilesTest {

    @TempDir
    Path dir;

    /**
     * Writes text as UTF-8 through the entry's output stream, closed by the try even on failure.
     */
    private static void write(IEntry entry, String text) throws IOException {
        try (OutputStream out = entry.create()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads the whole entry as UTF-8 text.
     */
    private static String read(IEntry entry) throws IOException {
        try (InputStream in = entry.read()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void renameFollowsTheRenamedFileAndReportsAFailedRename() throws IOException {
        InspectionImpactDataFile folder = new InspectionImpactDataFile(
                new SampleAcquisition().writeFolder(dir.resolve("plate.capture_acq")).toFile());
        assertEquals("plate", folder.getNameWithoutDecoration());
        // After the rename the same object must report the new name and still exist, so it follows
        // the renamed folder.
        folder.rename("renamed");
        assertTrue(folder.exists());
        assertEquals("renamed", folder.getNameWithoutDecoration());
        // An existing taken.capture_acq holding an empty root.xml makes a later rename to taken
        // collide.
        Files.writeString(Files.createDirectory(dir.resolve("taken.capture_acq")).resolve("root.xml"), "");
        assertThrows(IOException.class, () -> folder.rename("taken"));

        InspectionImpactDataFileEntry zip = new InspectionImpactDataFileEntry(
                new SampleAcquisition().writeZip(dir.resolve("zipped.capture_acq")).toFile());
        // For a zip, getRootFolder must follow the renamed zip file and its data entry must still
        // exist.
        zip.rename("renamedZip");
        assertEquals(dir.resolve("renamedZip.capture_acq").toFile(), zip.getRootFolder());
        assertTrue(zip.getDataEntry().exists());
        assertThrows(IOException.class, () -> zip.rename("taken"));

        // An image file is obtained through the image controller; after the rename its root is
        // renamedScan.png.
        IImpactDataFile image = ImageImpactFileController.getSingleton()
                .getImpactDataFileFrom(Files.createFile(dir.resolve("scan.png")).toFile());
        image.rename("renamedScan");
        assertEquals(dir.resolve("renamedScan.png").toFile(), image.getRootFolder());
        assertTrue(image.exists());
        // Deleting the renamed file makes the next rename fail with IOException.
        Files.delete(image.getRootFolder().toPath());
        assertThrows(IOException.class, () -> image.rename("scan"));
    }

    @Test
    void copyIntoItsOwnFolderWithReplaceKeepsTheFile() throws IOException {
        File zip = new SampleAcquisition().writeZip(dir.resolve("zipped.capture_acq")).toFile();
        byte[] acquisition = Files.readAllBytes(zip.toPath());
        // Copying a zip into the folder it already sits in, with replace, returns that same file
        // and must leave its bytes unchanged.
        assertEquals(zip, InspectionImpactDataFileController.getSingleton().copy(zip, dir.toFile(), true));
        assertArrayEquals(acquisition, Files.readAllBytes(zip.toPath()));

        File application = Files.writeString(dir.resolve("probe.capture_app"), "application").toFile();
        // The same holds for an application file: same file returned, content still "application".
        assertEquals(application, ApplicationImpactDataFileController.getSingleton().copy(application, dir.toFile(), true));
        assertEquals("application", Files.readString(application.toPath()));
    }

    @Test
    void saveAsKeepsTheMergeEntryOfAFolderAndOfAZip() throws IOException {
        InspectionImpactDataFile folder = new InspectionImpactDataFile(
                new SampleAcquisition().writeFolder(dir.resolve("plate.capture_acq")).toFile());
        InspectionImpactDataFileEntry zip = new InspectionImpactDataFileEntry(
                new SampleAcquisition().writeZip(dir.resolve("zipped.capture_acq")).toFile());
        for (IInspectionImpactDataFile source : List.of(folder, zip)) {
            // The same merge text is written to the folder and to the zip, then each is saved as a
            // -copy acquisition.
            write(source.getMergeEntry(), "<merge/>");
            String copy = dir.resolve(source.getNameWithoutDecoration() + "-copy.capture_acq").toString();
            // The cast relies on saveAs returning an inspection file for both kinds of source.
            IInspectionImpactDataFile saved = (IInspectionImpactDataFile) source.saveAs(copy);
            assertEquals("<merge/>", read(saved.getMergeEntry()));
        }
    }

    @Test
    void aZipFolderWithItsOwnFolderEntriesIsCopiedIntoAFolder() throws IOException {
        File zipFile = dir.resolve("zipped.capture_acq").toFile();
        // Builds the zip by hand so that it holds explicit directory entries, plugin/ and
        // plugin/sub/, besides the file.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zipFile.toPath()))) {
            for (String name : List.of("plugin/", "plugin/sub/", "plugin/sub/settings.txt")) {
                out.putNextEntry(new ZipEntry(name));
                // Names ending in "/" are directory entries and get no bytes; only settings.txt
                // gets content.
                if (!name.endsWith("/")) {
                    out.write("settings".getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        InspectionImpactDataFile folder = new InspectionImpactDataFile(
                Files.createDirectory(dir.resolve("plate.capture_acq")).toFile());
        // Copies the zip's plugin folder entry into an empty acquisition folder's plugin entry.
        ImpactIOUtils.copyStreamIfExists(new InspectionImpactDataFileEntry(zipFile).getPluginFolderEntry(),
                folder.getPluginFolderEntry());
        // The nested file must land under plugin/sub with its content, so the directory entries
        // are recreated as folders.
        assertEquals("settings", Files.readString(dir.resolve("plate.capture_acq/plugin/sub/settings.txt")));
    }

    @Test
    void imagesWithUpperCaseExtensionsAreListed() throws IOException {
        File image = Files.createFile(dir.resolve("scan.PNG")).toFile();
        // An upper-case PNG extension must count as valid and show up when the directory is
        // listed.
        assertTrue(ImageImpactFileController.getSingleton().isValid(image));
        assertEquals(List.of(image), ImageImpactFileController.getSingleton().getFileList(dir.toFile()));
    }
}
