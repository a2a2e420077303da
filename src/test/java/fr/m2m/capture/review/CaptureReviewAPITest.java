/*
 * Exercises the capture review API end to end on acquisitions that SampleAcquisition writes into a
 * per-test temporary directory, either as a folder or as a zip. Each test builds a sample, writes
 * it, then goes through checkAcquisition, openAcquisition, repairAcquisition or the version
 * getters, and compares what comes back with what was written: status, versions, dates, size,
 * compression factor and one signal sample. Each test that opens an acquisition closes it at the
 * end, and one test relies on close ending signal reading.
 */
package fr.m2m.capture.review;

import static fr.m2m.capture.review.EAcquisitionStatus.CORRUPTED;
import static fr.m2m.capture.review.EAcquisitionStatus.UNKNOWN_FILE;
import static fr.m2m.capture.review.EAcquisitionStatus.VALID;
import static fr.m2m.capture.review.EAcquisitionStatus.VERSION_NOT_SUPPORTED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;
import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;
import fr.pelnenia.impact.core.utils.io.InspectionImpactDataFileEntry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class CaptureReviewAPITest {

    /**
     * Built once and shared by every test of the class.
     */
    private static final ICaptureReviewAPI API = new CaptureReviewAPIGetter().getCaptureReviewAPI();

    /**
     * JUnit injects a fresh empty directory for each test, so names such as plain or
     * plate.capture_acq can repeat across tests without clashing.
     */
    @TempDir
    Path dir;

    /** A value of pom.xml: the project's own element or one of its properties. */
    private static String pom(String name) throws Exception {
        // Reads pom.xml relative to the working directory, so the tests must run from the project
        // root.
        Element project = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("pom.xml"))
                .getDocumentElement();
        // getElementsByTagName matches at any depth, so a dependency's or plugin's version would
        // also match; only a direct child of project or a child of properties is accepted, and the
        // first such match wins.
        NodeList nodes = project.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node parent = nodes.item(i).getParentNode();
            if (parent == project || parent.getNodeName().equals("properties")) {
                return nodes.item(i).getTextContent().trim();
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static EAcquisitionStatus check(Path path) {
        return API.checkAcquisition(path.toFile());
    }

    /** The recorded signals of the digitization gate of the first salvo. */
    private static IStandardSignalDataAccess signals(IAcquisition acquisition) {
        // Both signal checks read through this path, so the sample acquisition needs at least one
        // salvo with one gate.
        return acquisition.getSalvos().get(0).asStandardSalvo().getGates().get(0).getRecording()
                .createSignalDataAccess(acquisition.getCompressionFactor());
    }

    @Test
    void versionsAndReleaseDateComeFromTheBuildAndVersionsCompareInReleaseOrder() throws Exception {
        assertEquals(pom("version"), API.getCaptureReviewApiVersion());
        assertEquals(pom("capture.software.version"), API.getCaptureSoftwareVersion());
        assertEquals(pom("capture.review.release.date"), API.getReleaseDate());

        // 3.2.9 comes before 3.10.0 because each part compares as a number, not as text; a higher
        // major wins whatever the minor.
        assertTrue(API.compareSoftwareVersion("3.2.9", "3.10.0") < 0);
        assertEquals(0, API.compareSoftwareVersion("3.2.0", "3.2.0"));
        assertTrue(API.compareSoftwareVersion("4.0.0", "3.10.1") > 0);
        // A pre-release such as rc2 sorts before the release of the same number.
        assertTrue(API.compareSoftwareVersion("3.2.0-rc2", "3.2.0") < 0);
    }

    @Test
    void checkTellsValidCorruptedTooRecentAndUnknownFolderAndZipFiles() throws IOException {
        Path folder = new SampleAcquisition().writeFolder(dir.resolve("plate.capture_acq"));
        Path zip = new SampleAcquisition().writeZip(dir.resolve("zipped.capture_acq"));
        assertEquals(VALID, check(folder));
        assertEquals(VALID, check(zip));

        // Each form loses its signal data, the folder through its data.bin file and the zip
        // through its data entry, and must then read as corrupted rather than unknown.
        Files.delete(folder.resolve("data.bin"));
        new InspectionImpactDataFileEntry(zip.toFile()).getDataEntry().delete();
        assertEquals(CORRUPTED, check(folder));
        assertEquals(CORRUPTED, check(zip));

        // Adds one to the major of the API's own capture software version and resets the rest,
        // e.g. 3.2.1 gives 4.0.0.
        String nextMajor = (Integer.parseInt(API.getCaptureSoftwareVersion().split("\\.")[0]) + 1) + ".0.0";
        // With no modification, the creation version is the last one written, which is the version
        // read back for the acquisition.
        SampleAcquisition tooRecent = new SampleAcquisition().creation(nextMajor, "2030-01-01T00:00:00Z")
                .modification(null, null);
        Path recentFolder = tooRecent.writeFolder(dir.resolve("recent.capture_acq"));
        assertEquals(VERSION_NOT_SUPPORTED, check(recentFolder));
        IOException refused = assertThrows(IOException.class, () -> API.openAcquisition(recentFolder.toFile()));
        // Opening is refused with an IOException whose message names the version needed.
        assertTrue(refused.getMessage().contains("Use CRAPI >= " + nextMajor), refused.getMessage());
        assertEquals(VERSION_NOT_SUPPORTED, check(tooRecent.writeZip(dir.resolve("recent-zip.capture_acq"))));

        // An empty directory and an empty file are neither acquisitions nor damaged ones, so both
        // report UNKNOWN_FILE.
        assertEquals(UNKNOWN_FILE, check(Files.createDirectory(dir.resolve("plain"))));
        assertEquals(UNKNOWN_FILE, check(Files.writeString(dir.resolve("plain.zip"), "")));
    }

    @Test
    void repairDropsTheBrokenFrameAndTheAcquisitionThenOpensWithTheGoodOnes() throws IOException {
        // Four frames are written with frame 1 broken, so opening fails until repair.
        File folder = new SampleAcquisition().frames(4).brokenFrame(1)
                .writeFolder(dir.resolve("broken.capture_acq")).toFile();
        assertThrows(CaptureAcqCorruptedException.class, () -> API.openAcquisition(folder));

        assertTrue(API.repairAcquisition(folder));

        IAcquisition acquisition = API.openAcquisition(folder);
        IStandardSignalDataAccess signals = signals(acquisition);
        // The broken frame 1 is dropped and the others keep their ids 0, 2 and 3 instead of being
        // renumbered.
        assertEquals(List.of(0, 2, 3), new ArrayList<>(signals.getTriggerIds()));
        assertEquals(SampleAcquisition.sample(2, 1, 3) / SampleAcquisition.AMPLITUDE_REF,
                signals.getSignal(2, 1).getSamples().get(3).getValue(), 1e-6);
        acquisition.close();
    }

    @Test
    void acquisitionSoftwareVersionIsTheLastOneWritten() throws IOException {
        Path analysed = new SampleAcquisition().creation("3.0.1", "2023-05-04T10:20:30Z")
                .modification("3.1.2", "2023-06-07T08:09:10Z").writeFolder(dir.resolve("analysed.capture_acq"));
        Path recorded = new SampleAcquisition().creation("3.0.1", "2023-05-04T10:20:30Z").modification(null, null)
                .writeZip(dir.resolve("recorded.capture_acq"));

        // The modification version wins when present; otherwise the creation version is given.
        assertEquals("3.1.2", API.getAcquisitionSoftwareVersion(analysed.toFile()));
        assertEquals("3.0.1", API.getAcquisitionSoftwareVersion(recorded.toFile()));
        File plain = Files.createDirectory(dir.resolve("plain")).toFile();
        // A folder holding no acquisition gives the text Unknown instead of an exception.
        assertEquals("Unknown", API.getAcquisitionSoftwareVersion(plain));
    }

    @Test
    void openGivesWhatWasWrittenForAFolderAndAZipAndCloseEndsTheFrameReading() throws IOException {
        SampleAcquisition sample = new SampleAcquisition().creation("3.0.1", "2023-05-04T10:20:30Z")
                .modification("3.1.2", "2023-06-07T08:09:10Z").compressionFactor(4);
        for (Path path : List.of(sample.writeFolder(dir.resolve("plate.capture_acq")),
                sample.writeZip(dir.resolve("zipped.capture_acq")))) {
            // Files.walk on a zip yields only the zip itself, so size is its length; on a folder
            // it sums each regular file inside, and getSize must equal that total.
            long size;
            try (Stream<Path> files = Files.walk(path)) {
                size = files.filter(Files::isRegularFile).mapToLong(file -> file.toFile().length()).sum();
            }
            IAcquisition acquisition = API.openAcquisition(path.toFile());

            // The name is the file name without its .capture_acq suffix, e.g. plate for
            // plate.capture_acq.
            assertEquals(path.getFileName().toString().replace(".capture_acq", ""), acquisition.getName());
            assertEquals("3.0.1", acquisition.getCreationSoftwareVersion());
            assertEquals(Date.from(Instant.parse("2023-05-04T10:20:30Z")), acquisition.getCreationDate());
            assertEquals("3.1.2", acquisition.getLastModificationSoftwareVersion());
            assertEquals(Date.from(Instant.parse("2023-06-07T08:09:10Z")), acquisition.getLastModificationDate());
            assertEquals(size, acquisition.getSize());
            assertEquals(4, acquisition.getCompressionFactor());

            IStandardSignalDataAccess signals = signals(acquisition);
            assertEquals(SampleAcquisition.sample(1, 0, 2) / SampleAcquisition.AMPLITUDE_REF,
                    signals.getSignal(1, 0).getSamples().get(2).getValue(), 1e-6);
            acquisition.close();
            // A data access taken before close throws IOException once the acquisition is closed.
            assertThrows(IOException.class, () -> signals.getSignal(2, 0));
        }
    }
}
