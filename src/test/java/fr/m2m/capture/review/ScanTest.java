/*
 * Checks how an opened acquisition describes its scan: the scanner's encoders, the axes of an
 * encoded scan, each frame's recorded position, the specimen, group and probe references, and a
 * scan recorded by time. Each test builds a SampleAcquisition and changes its Impact model through
 * model callbacks. It then writes the sample as a .capture_acq folder in the JUnit temporary
 * directory, opens it through the shared API and closes it before returning. The encoded helper
 * sets the probe orientation, the sweep angle and the start, end and step of both trajectory axes.
 * The timed helper replaces the encoder and the axes with one time axis. Coordinates and vectors
 * are compared to within 1e-9.
 */
package fr.m2m.capture.review;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.m2m.capture.review.data.scan.IEncodedPositionData;
import fr.m2m.capture.review.geom.GlobalPointDTO;
import fr.m2m.capture.review.geom.LocalPointDTO;
import fr.m2m.capture.review.geometry.IGlobalPoint;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.geometry.IVector;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.EAxisSign;
import fr.m2m.capture.review.scan.IEncodedScan;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scan.ITimedScan;
import fr.m2m.capture.review.scanner.EScannerMode;
import fr.m2m.capture.review.scanner.IBasicScanner;
import fr.m2m.capture.review.scanner.IEncodedAxis;
import fr.m2m.capture.review.scanner.IScanner;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.pelnenia.impact.uimodel.AxeCodeur;
import fr.pelnenia.impact.uimodel.BalayageElectronique;
import fr.pelnenia.impact.uimodel.CalibrationBalayage;
import fr.pelnenia.impact.uimodel.CodeurMeca;
import fr.pelnenia.impact.uimodel.CodeurTemps;
import fr.pelnenia.impact.uimodel.ConfigSondeTOFD;
import fr.pelnenia.impact.uimodel.EnumControlType;
import fr.pelnenia.impact.uimodel.EnumMode;
import fr.pelnenia.impact.uimodel.EnumOrientation;
import fr.pelnenia.impact.uimodel.EnumOrigin;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Motion;
import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.TrajectoryEncodedAxis;
import fr.pelnenia.impact.uimodel.TrajectoryTimeAxis;
import fr.pelnenia.impact.uimodel.Weld;
import fr.pelnenia.impact.uimodel.WeldSTS;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScanTest {

    /**
     * One API instance serves every test in the class; each test closes the acquisitions it opens.
     */
    private static final ICaptureReviewAPI API = new CaptureReviewAPIGetter().getCaptureReviewAPI();
    /**
     * Every sample opened through open is written with this many frames, so the expected trigger
     * ids 0 to 3 and the per-frame loops depend on it.
     */
    private static final int FRAMES = 4;

    /**
     * JUnit gives each test a new directory, so a folder name only needs to differ within one
     * test; tests that open several samples number their names for that reason.
     */
    @TempDir
    Path dir;

    /**
     * Opens the sample in the folder scan.capture_acq; callers that open several samples through
     * this overload reuse that one folder.
     */
    private IAcquisition open(SampleAcquisition sample) throws IOException {
        return open("scan", sample);
    }

    private IAcquisition open(String name, SampleAcquisition sample) throws IOException {
        // Sets the frame count, writes the sample to name.capture_acq under the temporary
        // directory and opens that folder.
        return API.openAcquisition(sample.frames(FRAMES).writeFolder(dir.resolve(name + ".capture_acq")).toFile());
    }

    /** The sample's two-axis scan, its axes as given (start, end, step), the probe turned by orientation. */
    private static SampleAcquisition encoded(double sweepAngle, double orientation, double... axes) {
        return new SampleAcquisition().model(impact -> {
            Motion motion = impact.getReglage().getMotion();
            // Only the first transducer reference gets the orientation, which the scan reports
            // back as the probe's skew.
            motion.getReferences().getTransducerReference().get(0).setOrientation(orientation);
            sweep(impact).setAngle(sweepAngle);
            // axes holds three values per axis in the order start, end, step: axes[0..2] for the
            // first trajectory axis and axes[3..5] for the second. For example, encoded(10, 30,
            // 10, 11.5, 0.5, 30, 24, 2) gives 10 to 11.5 by 0.5, then 30 to 24 by 2. Fewer than
            // six values throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 2; i++) {
                // Both trajectory axes of the sample model must be TrajectoryEncodedAxis, or the
                // cast throws ClassCastException.
                TrajectoryEncodedAxis axis = (TrajectoryEncodedAxis) (i == 0 ? motion.getTrajectory().getFirstAxis()
                        : motion.getTrajectory().getSecondAxis());
                axis.setStart(axes[3 * i]);
                axis.setEnd(axes[3 * i + 1]);
                axis.setStep(axes[3 * i + 2]);
            }
        });
    }

    /**
     * Reaches the sweep of the first salvo's shot calibration; the casts need a
     * CalibrationBalayage holding a BalayageElectronique and otherwise throw ClassCastException.
     */
    private static BalayageElectronique sweep(Impact impact) {
        CalibrationBalayage calibration = (CalibrationBalayage) impact.getCalibration().getRafales().getRafale()
                .get(0).getCalibTirs();
        return (BalayageElectronique) calibration.getBalayage();
    }

    @Test
    void twoAxisScanGivesItsAxesAndEachFramePositionFromTheFrameEncoderValues() throws IOException {
        // scan 10 -> 11.5 mm by 0.5 at 20 counts/mm; index 30 -> 24 mm (decreasing) at 8 counts/mm
        SampleAcquisition sample = encoded(10, 30, 10, 11.5, 0.5, 30, 24, 2).model(impact -> {
            // The first encoder keeps the model's mode and direction, which the assertions below
            // expect to read back as QUADRATURE and not inverted.
            CodeurMeca scanner = (CodeurMeca) impact.getPrepVerif().getCodeur();
            scanner.getAxe().get(0).setResolution(20);
            AxeCodeur index = scanner.getAxe().get(1);
            index.setResolution(8);
            index.setInverted(true);
            index.setMode(EnumMode.CLOCK_DIR);
            // An ACROSS trajectory from the reverse specimen corner is what the assertions below
            // expect to give a main axis along +X and an index axis along -Y.
            impact.getReglage().getMotion().getTrajectory().setOrientation(EnumOrientation.ACROSS);
            impact.getReglage().getMotion().getReferences().getSpecimenReference()
                    .setOrigin(EnumOrigin.SPECIMEN_CORNER_REVERSE);
        }).coders(frame -> new int[] { 10 * frame + 3, 16 * frame + 4 });
        IAcquisition acquisition = open(sample);

        IScanner scanner = acquisition.getScanner();
        assertInstanceOf(IBasicScanner.class, scanner);
        assertEquals("Scanner", scanner.getName());
        List<IEncodedAxis> coders = scanner.getEncodedAxis();
        // describe lists name, input, resolution, inverted and mode, so the input reads back as 0
        // for the first encoder and 1 for the second.
        assertEquals(List.of("C1", 0, 20.0, false, EScannerMode.QUADRATURE), describe(coders.get(0)));
        assertEquals(List.of("C2", 1, 8.0, true, EScannerMode.CLOCK_DIR), describe(coders.get(1)));

        IEncodedScan scan = acquisition.getScan().asEncodedScan();
        IScanAxis main = scan.getMainAxis();
        IScanAxis index = scan.getSecondAxis();
        assertEquals(List.of(EAxisDirection.X, EAxisSign.POSITIVE), List.of(main.getDirection(), main.getSign()));
        assertEquals(List.of(EAxisDirection.Y, EAxisSign.NEGATIVE), List.of(index.getDirection(), index.getSign()));
        assertEquals(List.of(10.0, 11.5, 0.5), List.of(main.getFirstPosition(), main.getLastPosition(), main.getStep()));
        assertEquals(List.of(30.0, 24.0), List.of(index.getFirstPosition(), index.getLastPosition()));
        // Each scan axis must carry an encoder equal to the one the scanner lists at the same
        // position.
        assertEquals(coders.get(0), main.getEncodedAxis());
        assertEquals(coders.get(1), index.getEncodedAxis());

        IEncodedScanDataAccess positions = scan.getRecording().createEncodedScanAccess();
        // The trigger ids are copied into a list, so they compare in iteration order with the
        // frame numbers 0 to 3.
        assertEquals(List.of(0, 1, 2, 3), new ArrayList<>(positions.getTriggerIds()));
        for (int frame = 0; frame < FRAMES; frame++) {
            IEncodedPositionData position = positions.getEncodedPosition(frame);
            // The main position is the axis start plus counts over resolution: frame 1 reads 13
            // counts, so 10 + 13 / 20 = 10.65. The index encoder is inverted, so its counts move
            // down from 30: frame 2 reads 36 counts, so 30 - 36 / 8 = 25.5.
            assertEquals(10 + (10 * frame + 3) / 20.0, position.getMainAxisCoord(), 1e-9);
            assertEquals(30 - (16 * frame + 4) / 8.0, position.getSecondAxisCoord(), 1e-9);
            // The skew stays at the probe orientation passed to encoded, whatever the encoder
            // counts.
            assertEquals(30, position.getSkew(), 1e-9);
        }
        acquisition.close();
    }

    /**
     * List.of rejects null elements, so an axis with a null name or mode fails here with
     * NullPointerException and not with an assertion.
     */
    private static List<Object> describe(IEncodedAxis axis) {
        return List.of(axis.getName(), axis.getInput(), axis.getResolution(), axis.isInverted(), axis.getMode());
    }

    @Test
    void cartographyIndexAxisSpansTheShotsOfTheSweepAcrossTheLines() throws IOException {
        // 0 degree linear sweep, probe along the index: shot centres at (0 + 3.5 - 7.5) * 0.6 and (8 + 3.5 - 7.5) * 0.6
        assertIndexAxis(encoded(0, 90, 0, 3, 1, 5, 15, 5), 5 - 2.4, 15 + 2.4, SampleAcquisition.STEP * 0.6);
        // the same shots on lines that go down, and on a probe turned the other way
        assertIndexAxis(encoded(0, 90, 0, 3, 1, 15, 5, 5), 15 + 2.4, 5 - 2.4, -SampleAcquisition.STEP * 0.6);
        assertIndexAxis(encoded(0, 270, 0, 3, 1, 5, 15, 5), 5 - 2.4, 15 + 2.4, SampleAcquisition.STEP * 0.6);
        // probe along the scan: the shots lie on the lines, which are 10 apart
        assertIndexAxis(encoded(0, 0, 0, 3, 1, 20, 50, 10), 20, 50, 10);
    }

    /**
     * Only the values read from the scan are rounded to nine decimals, so rounding error in values
     * such as 5 - 2.4 or STEP * 0.6 does not fail the comparison. Comparing whole lists reports
     * all three values on a failure.
     */
    private void assertIndexAxis(SampleAcquisition sample, double first, double last, double step) throws IOException {
        IAcquisition acquisition = open(sample);
        IScanAxis index = acquisition.getScan().asEncodedScan().getSecondAxis();
        assertEquals(List.of(first, last, step), List.of(index.getFirstPosition(), index.getLastPosition(),
                index.getStep()).stream().map(value -> Math.round(value * 1e9) / 1e9).toList());
        acquisition.close();
    }

    @Test
    void axisAlongANegativeDirectionMovesTheReferencesThatWay() throws IOException {
        // scan along the plate from its reverse corner: main axis along -Y, from 40 to -20 mm; index along X
        IAcquisition acquisition = open(encoded(0, 0, 40, -20, 1, 0, 10, 5).model(impact -> impact.getReglage()
                .getMotion().getReferences().getSpecimenReference().setOrigin(EnumOrigin.SPECIMEN_CORNER_REVERSE)));
        IEncodedScan scan = acquisition.getScan().asEncodedScan();
        assertEquals(List.of(EAxisDirection.Y, EAxisSign.NEGATIVE),
                List.of(scan.getMainAxis().getDirection(), scan.getMainAxis().getSign()));

        // at (12, 5), each reference is the one at (0, 0) moved by 12 along its main axis and 5 along its second
        ILocalPoint moved = new LocalPointDTO(12, 5, 0);
        // getGroupScanReference(main, second) places the group reference at those axis positions.
        // Converting (12, 5, 0) out of the (0, 0) reference must land on the origin of the (12, 5)
        // reference, even though the main axis runs along -Y.
        IReference group = scan.getGroupScanReference(0, 0);
        assertPoint(group.convertToGlobal(moved), scan.getGroupScanReference(12, 5).getOrigin());
        // The same shift must hold for the first probe's own reference.
        ITransducer probe = scan.getTransducers().get(0);
        assertPoint(scan.getTransducerScanReference(probe, 0, 0).convertToGlobal(moved),
                scan.getTransducerScanReference(probe, 12, 5).getOrigin());
        // getPosition gives the scan position as a local point of the group reference at (0, 0).
        // It must convert to the same global point as the shift, and both projections must return
        // 12 and 5.
        ILocalPoint position = scan.getPosition(12, 5);
        assertPoint(group.convertToGlobal(moved), group.convertToGlobal(position));
        assertEquals(List.of(12.0, 5.0), List.of(scan.getMainAxisProjection(position),
                scan.getSecondAxisProjection(position)));
        acquisition.close();
    }

    @Test
    void reversedOriginKeepsThePlainOriginPositionAlongTheSpecimen() throws IOException {
        // plate 200 x 100 welded at x = 0: its corners at x = -100; pipe 500 long, radius 100, across and not
        // welded: its corners at x = 0, half-way round; along: its centres half-way down it
        assertPoint(new GlobalPointDTO(-100, 100, 0),
                specimenOrigin("plate", null, new WeldSTS(), EnumOrigin.SPECIMEN_CORNER_REVERSE));
        assertPoint(new GlobalPointDTO(0, 0, 100), specimenOrigin("across",
                DescriptionTest.cylinder(100, 10, EnumOrientation.ACROSS), null, EnumOrigin.SPECIMEN_CORNER_REVERSE));
        assertPoint(new GlobalPointDTO(0, 250, -100), specimenOrigin("along",
                DescriptionTest.cylinder(100, 10, EnumOrientation.ALONG), null, EnumOrigin.SPECIMEN_CENTER_REVERSE));
    }

    /**
     * Opens an encoded sample under its own folder name. It replaces the part geometry only when
     * one is given and always passes the weld through, null included, since the plate case gives a
     * WeldSTS and the pipe cases give null. It returns the specimen reference origin, read before
     * closing.
     */
    private IGlobalPoint specimenOrigin(String name, Geometrie geometry, Weld weld, EnumOrigin origin)
            throws IOException {
        IAcquisition acquisition = open(name, encoded(0, 0, 0, 3, 1, 0, 10, 5).model(impact -> {
            PieceParametrique piece = (PieceParametrique) impact.getPrepVerif().getPiece();
            if (geometry != null) {
                piece.setGeometrie(geometry);
            }
            piece.setWeld(weld);
            impact.getReglage().getMotion().getReferences().getSpecimenReference().setOrigin(origin);
        }));
        IGlobalPoint point = acquisition.getScan().getSpecimenReference().getOrigin();
        acquisition.close();
        return point;
    }

    /**
     * Compares each coordinate separately to within 1e-9, since the origins come from geometry
     * computed in floating point.
     */
    private static void assertPoint(IGlobalPoint expected, IGlobalPoint actual) {
        assertEquals(expected.getX(), actual.getX(), 1e-9);
        assertEquals(expected.getY(), actual.getY(), 1e-9);
        assertEquals(expected.getZ(), actual.getZ(), 1e-9);
    }

    @Test
    void turnedProbeReferenceIsTheGroupReferenceTurnedByTheOrientation() throws IOException {
        // timed() never touches the transducer orientation, so it is set here to the same 340 as
        // the encoded samples.
        SampleAcquisition timed = timed().model(impact -> impact.getReglage().getMotion().getReferences()
                .getTransducerReference().get(0).setOrientation(340));
        // A pipe scanned across with a turned probe, where the group axes follow the cylinder.
        SampleAcquisition pipe = encoded(0, 340, 0, 3, 1, 0, 10, 5).model(impact -> {
            ((PieceParametrique) impact.getPrepVerif().getPiece())
                    .setGeometrie(DescriptionTest.cylinder(100, 10, EnumOrientation.ALONG));
            impact.getReglage().getMotion().getTrajectory().setOrientation(EnumOrientation.ACROSS);
        });
        // Four cases: an unturned plate, a plate turned 340, the time-based sample and the pipe,
        // each opened in its own folder probe0 to probe3.
        List<SampleAcquisition> samples = List.of(encoded(0, 0, 0, 3, 1, 0, 10, 5), encoded(0, 340, 0, 3, 1, 0, 10, 5),
                timed, pipe);
        for (int i = 0; i < samples.size(); i++) {
            IAcquisition acquisition = open("probe" + i, samples.get(i));
            IScan scan = acquisition.getScan();
            IReference group = scan.getGroupScanReference();
            IReference probe = scan.getTransducerScanReference(scan.getTransducers().get(0));
            // Only the first sample is unturned; the other three use 340 degrees.
            double angle = Math.toRadians(i == 0 ? 0 : 340);
            // The probe X axis is cos(a)·groupX + sin(a)·groupY and its Y axis is cos(a)·groupY -
            // sin(a)·groupX, so the probe axes are the group axes turned by a in their own plane.
            // With a = 0 they equal the group axes.
            assertVector(group.getLocalXVector(), Math.cos(angle), group.getLocalYVector(), Math.sin(angle),
                    probe.getLocalXVector());
            assertVector(group.getLocalYVector(), Math.cos(angle), group.getLocalXVector(), -Math.sin(angle),
                    probe.getLocalYVector());
            acquisition.close();
        }
    }

    @Test
    void secondProbeOfAPairFacesTheFirstWhereverTheSpecimenIsAPlateOrAPipe() throws IOException {
        // Counts across both loops, so the four acquisitions get distinct folders pair0 to pair3.
        int i = 0;
        for (boolean timed : List.of(false, true)) {
            // Reset for each recording mode, so each pipe run is compared with the plate run of
            // the same mode.
            ILocalPoint onPlate = null;
            for (boolean pipe : List.of(false, true)) {
                SampleAcquisition sample = timed ? timed() : encoded(0, 0, 0, 3, 1, 0, 10, 5);
                IAcquisition acquisition = open("pair" + i++, sample.model(impact -> {
                    // A ConfigSondeTOFD on the first transducer is what gives the scan a second
                    // transducer to read at index 1.
                    impact.getPrepVerif().getTransducers().getTransducer().get(0).getSonde()
                            .setConfigurationSonde(new ConfigSondeTOFD());
                    impact.getCalibration().getRafales().getMapTransducerPositionning().getTransducerPositionning()
                            .get(0).setPcs(30);
                    if (pipe) {
                        ((PieceParametrique) impact.getPrepVerif().getPiece())
                                .setGeometrie(DescriptionTest.cylinder(100, 10, EnumOrientation.ALONG));
                    }
                }));
                IScan scan = acquisition.getScan();
                IReference first = scan.getTransducerScanReference(scan.getTransducers().get(0));
                IReference second = scan.getTransducerScanReference(scan.getTransducers().get(1));
                // Both axes of the second probe are the negated axes of the first, which is a half
                // turn that makes it face the first probe.
                assertVector(first.getLocalXVector(), -1, first.getLocalYVector(), 0, second.getLocalXVector());
                assertVector(first.getLocalYVector(), -1, first.getLocalXVector(), 0, second.getLocalYVector());
                // the second probe stands where it stands from the first on a plate
                ILocalPoint secondFromFirst = first.convertToLocal(second.getOrigin());
                // The inner loop runs the plate first, so onPlate holds the plate's offset by the
                // time the pipe runs. Only X and Y of the offset are compared.
                if (pipe) {
                    assertEquals(onPlate.getX(), secondFromFirst.getX(), 1e-9);
                    assertEquals(onPlate.getY(), secondFromFirst.getY(), 1e-9);
                }
                onPlate = secondFromFirst;
                acquisition.close();
            }
        }
    }

    /** Asserts that actual = a * ka + b * kb. */
    private static void assertVector(IVector a, double ka, IVector b, double kb, IVector actual) {
        // Checks each component separately to within 1e-9, so a vector that is off in only one
        // component still fails.
        assertEquals(a.getX() * ka + b.getX() * kb, actual.getX(), 1e-9);
        assertEquals(a.getY() * ka + b.getY() * kb, actual.getY(), 1e-9);
        assertEquals(a.getZ() * ka + b.getZ() * kb, actual.getZ(), 1e-9);
    }

    @Test
    void projectingAPositionOnACylinderGivesBackItsAxisPositions() throws IOException {
        // A nozzle checked on its main cylinder, with a main and a second cylinder of different
        // sizes.
        Nozzle nozzle = new Nozzle();
        nozzle.setMainCylinder(DescriptionTest.cylinder(400, 40, EnumOrientation.ALONG));
        nozzle.setSecondCylinder(DescriptionTest.cylinder(90, 15, EnumOrientation.ALONG));
        nozzle.setControlType(EnumControlType.MAIN);
        // a pipe scanned around and along it, a nozzle scanned around it and along its radius, either axis first
        int i = 0;
        for (Geometrie geometry : List.of(DescriptionTest.cylinder(100, 10, EnumOrientation.ALONG), nozzle)) {
            // Each geometry is run with every trajectory orientation, which gives four
            // acquisitions, cylinder0 to cylinder3.
            for (EnumOrientation way : EnumOrientation.values()) {
                IAcquisition acquisition = open("cylinder" + i++, encoded(0, 0, 0, 3, 1, 0, 10, 5).model(impact -> {
                    ((PieceParametrique) impact.getPrepVerif().getPiece()).setGeometrie(geometry);
                    impact.getReglage().getMotion().getTrajectory().setOrientation(way);
                }));
                IEncodedScan scan = acquisition.getScan().asEncodedScan();
                // Projecting the point that getPosition gives must return the same axis values for
                // each geometry and axis order.
                ILocalPoint position = scan.getPosition(20, 120);
                assertEquals(20, scan.getMainAxisProjection(position), 1e-9);
                assertEquals(120, scan.getSecondAxisProjection(position), 1e-9);
                acquisition.close();
            }
        }
    }

    /** The sample recorded by time: 0.03 s by 0.01 s, no scanner. */
    private static SampleAcquisition timed() {
        return new SampleAcquisition().model(impact -> {
            // With a time encoder the acquisition reports no scanner.
            impact.getPrepVerif().setCodeur(new CodeurTemps());
            TrajectoryTimeAxis time = new TrajectoryTimeAxis();
            time.setDuration(0.03);
            time.setStep(0.01);
            impact.getReglage().getMotion().getTrajectory().setFirstAxis(time);
            // The second axis is removed, so the trajectory holds the single time axis.
            impact.getReglage().getMotion().getTrajectory().setSecondAxis(null);
        });
    }

    @Test
    void timeBasedAcquisitionHasNoScannerAndItsScanGivesEachFrameTime() throws IOException {
        IAcquisition acquisition = open(timed());

        assertNull(acquisition.getScanner());
        ITimedScan scan = assertInstanceOf(ITimedScan.class, acquisition.getScan());
        assertEquals(List.of(0.03, 0.01), List.of(scan.getDuration(), scan.getStep()));
        // For a time-based scan the encoded views come back as null, not as an exception, and
        // hasEncodedScan is false.
        assertNull(scan.asEncodedScan());
        assertFalse(scan.getRecording().hasEncodedScan());
        assertNull(scan.getRecording().createEncodedScanAccess());
        ITimedScanDataAccess times = scan.getRecording().createTimedScanDataAccess();
        assertEquals(List.of(0, 1, 2, 3), new ArrayList<>(times.getTriggerIds()));
        for (int frame = 0; frame < FRAMES; frame++) {
            // Frame f is at f × 0.01 s, so the last frame, 3, sits at 0.03 s, the duration.
            assertEquals(frame * 0.01, times.getTimedPosition(frame).getTime(), 1e-12);
        }
        acquisition.close();
    }
}
