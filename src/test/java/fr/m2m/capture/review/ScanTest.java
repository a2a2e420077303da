package fr.m2m.capture.review;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.m2m.capture.review.data.scan.IEncodedPositionData;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.EAxisSign;
import fr.m2m.capture.review.scan.IEncodedScan;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scan.ITimedScan;
import fr.m2m.capture.review.scanner.EScannerMode;
import fr.m2m.capture.review.scanner.IBasicScanner;
import fr.m2m.capture.review.scanner.IEncodedAxis;
import fr.m2m.capture.review.scanner.IScanner;
import fr.pelnenia.impact.uimodel.AxeCodeur;
import fr.pelnenia.impact.uimodel.BalayageElectronique;
import fr.pelnenia.impact.uimodel.CalibrationBalayage;
import fr.pelnenia.impact.uimodel.CodeurMeca;
import fr.pelnenia.impact.uimodel.CodeurTemps;
import fr.pelnenia.impact.uimodel.EnumMode;
import fr.pelnenia.impact.uimodel.EnumOrientation;
import fr.pelnenia.impact.uimodel.EnumOrigin;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Motion;
import fr.pelnenia.impact.uimodel.TrajectoryEncodedAxis;
import fr.pelnenia.impact.uimodel.TrajectoryTimeAxis;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScanTest {

    private static final ICaptureReviewAPI API = new CaptureReviewAPIGetter().getCaptureReviewAPI();
    private static final int FRAMES = 4;

    @TempDir
    Path dir;

    private IAcquisition open(SampleAcquisition sample) throws IOException {
        return API.openAcquisition(sample.frames(FRAMES).writeFolder(dir.resolve("scan.capture_acq")).toFile());
    }

    /** The sample's two-axis scan, its axes as given (start, end, step), the probe turned by orientation. */
    private static SampleAcquisition encoded(double sweepAngle, double orientation, double... axes) {
        return new SampleAcquisition().model(impact -> {
            Motion motion = impact.getReglage().getMotion();
            motion.getReferences().getTransducerReference().get(0).setOrientation(orientation);
            sweep(impact).setAngle(sweepAngle);
            for (int i = 0; i < 2; i++) {
                TrajectoryEncodedAxis axis = (TrajectoryEncodedAxis) (i == 0 ? motion.getTrajectory().getFirstAxis()
                        : motion.getTrajectory().getSecondAxis());
                axis.setStart(axes[3 * i]);
                axis.setEnd(axes[3 * i + 1]);
                axis.setStep(axes[3 * i + 2]);
            }
        });
    }

    private static BalayageElectronique sweep(Impact impact) {
        CalibrationBalayage calibration = (CalibrationBalayage) impact.getCalibration().getRafales().getRafale()
                .get(0).getCalibTirs();
        return (BalayageElectronique) calibration.getBalayage();
    }

    @Test
    void twoAxisScanGivesItsAxesAndEachFramePositionFromTheFrameEncoderValues() throws IOException {
        // scan 10 -> 11.5 mm by 0.5 at 20 counts/mm; index 30 -> 24 mm (decreasing) at 8 counts/mm
        SampleAcquisition sample = encoded(10, 30, 10, 11.5, 0.5, 30, 24, 2).model(impact -> {
            CodeurMeca scanner = (CodeurMeca) impact.getPrepVerif().getCodeur();
            scanner.getAxe().get(0).setResolution(20);
            AxeCodeur index = scanner.getAxe().get(1);
            index.setResolution(8);
            index.setInverted(true);
            index.setMode(EnumMode.CLOCK_DIR);
            impact.getReglage().getMotion().getTrajectory().setOrientation(EnumOrientation.ACROSS);
            impact.getReglage().getMotion().getReferences().getSpecimenReference()
                    .setOrigin(EnumOrigin.SPECIMEN_CORNER_REVERSE);
        }).coders(frame -> new int[] { 10 * frame + 3, 16 * frame + 4 });
        IAcquisition acquisition = open(sample);

        IScanner scanner = acquisition.getScanner();
        assertInstanceOf(IBasicScanner.class, scanner);
        assertEquals("Scanner", scanner.getName());
        List<IEncodedAxis> coders = scanner.getEncodedAxis();
        assertEquals(List.of("C1", 0, 20.0, false, EScannerMode.QUADRATURE), describe(coders.get(0)));
        assertEquals(List.of("C2", 1, 8.0, true, EScannerMode.CLOCK_DIR), describe(coders.get(1)));

        IEncodedScan scan = acquisition.getScan().asEncodedScan();
        IScanAxis main = scan.getMainAxis();
        IScanAxis index = scan.getSecondAxis();
        assertEquals(List.of(EAxisDirection.X, EAxisSign.POSITIVE), List.of(main.getDirection(), main.getSign()));
        assertEquals(List.of(EAxisDirection.Y, EAxisSign.NEGATIVE), List.of(index.getDirection(), index.getSign()));
        assertEquals(List.of(10.0, 11.5, 0.5), List.of(main.getFirstPosition(), main.getLastPosition(), main.getStep()));
        assertEquals(List.of(30.0, 24.0), List.of(index.getFirstPosition(), index.getLastPosition()));
        assertEquals(coders.get(0), main.getEncodedAxis());
        assertEquals(coders.get(1), index.getEncodedAxis());

        IEncodedScanDataAccess positions = scan.getRecording().createEncodedScanAccess();
        assertEquals(List.of(0, 1, 2, 3), new ArrayList<>(positions.getTriggerIds()));
        for (int frame = 0; frame < FRAMES; frame++) {
            IEncodedPositionData position = positions.getEncodedPosition(frame);
            assertEquals(10 + (10 * frame + 3) / 20.0, position.getMainAxisCoord(), 1e-9);
            assertEquals(30 - (16 * frame + 4) / 8.0, position.getSecondAxisCoord(), 1e-9);
            assertEquals(30, position.getSkew(), 1e-9);
        }
        acquisition.close();
    }

    private static List<Object> describe(IEncodedAxis axis) {
        return List.of(axis.getName(), axis.getInput(), axis.getResolution(), axis.isInverted(), axis.getMode());
    }

    @Test
    void cartographyIndexAxisSpansTheShotsOfTheSweepAcrossTheLines() throws IOException {
        // 0 degree linear sweep, probe along the index: shot centres at (0 + 3.5 - 7.5) * 0.6 and (8 + 3.5 - 7.5) * 0.6
        IAcquisition acquisition = open(encoded(0, 90, 0, 3, 1, 5, 15, 5));

        IScanAxis index = acquisition.getScan().asEncodedScan().getSecondAxis();
        assertEquals(5 - 2.4, index.getFirstPosition(), 1e-9);
        assertEquals(15 + 2.4, index.getLastPosition(), 1e-9);
        assertEquals(SampleAcquisition.STEP * 0.6, index.getStep(), 1e-9);
        acquisition.close();
    }

    @Test
    void timeBasedAcquisitionHasNoScannerAndItsScanGivesEachFrameTime() throws IOException {
        IAcquisition acquisition = open(new SampleAcquisition().model(impact -> {
            impact.getPrepVerif().setCodeur(new CodeurTemps());
            TrajectoryTimeAxis time = new TrajectoryTimeAxis();
            time.setDuration(0.03);
            time.setStep(0.01);
            impact.getReglage().getMotion().getTrajectory().setFirstAxis(time);
            impact.getReglage().getMotion().getTrajectory().setSecondAxis(null);
        }));

        assertNull(acquisition.getScanner());
        ITimedScan scan = assertInstanceOf(ITimedScan.class, acquisition.getScan());
        assertEquals(List.of(0.03, 0.01), List.of(scan.getDuration(), scan.getStep()));
        assertNull(scan.asEncodedScan());
        assertFalse(scan.getRecording().hasEncodedScan());
        assertNull(scan.getRecording().createEncodedScanAccess());
        ITimedScanDataAccess times = scan.getRecording().createTimedScanDataAccess();
        assertEquals(List.of(0, 1, 2, 3), new ArrayList<>(times.getTriggerIds()));
        for (int frame = 0; frame < FRAMES; frame++) {
            assertEquals(frame * 0.01, times.getTimedPosition(frame).getTime(), 1e-12);
        }
        acquisition.close();
    }
}
