/*
 * Tests that TFM (FMC) and ATFM salvos, read back from generated acquisitions, give the expected
 * area geometry, normalised image, echo, channel and profile values, and interpolated values. Each
 * test builds an acquisition with SampleAcquisition. Model callbacks put a sweep on the first
 * Rafale and adjust the Impact model. A blocks callback writes per-frame data whose values encode
 * frame, row, column, emitter, receiver and sample index. The folder is written under the JUnit
 * temporary directory and opened through the shared API, and each assertion recomputes its
 * expected value from the same formula, scaled by TFM_REF or ELEM_REF.
 */
package fr.m2m.capture.review;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.data.tfm.IDepthData;
import fr.m2m.capture.review.data.tfm.IImageData;
import fr.m2m.capture.review.data.tfm.IPixelData;
import fr.m2m.capture.review.dataAccess.IAtfmProfileEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.IAtfmSalvo;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.salvo.ITfmRecording;
import fr.m2m.capture.review.salvo.ITfmSalvo;
import fr.pelnenia.impact.access.dataAccess.data.ProjectedColumnEchoData;
import fr.pelnenia.impact.access.dataAccess.data.ProjectedRowEchoData;
import fr.pelnenia.impact.core.RaypathContainer;
import fr.pelnenia.impact.uimodel.ATFM;
import fr.pelnenia.impact.uimodel.Balayage;
import fr.pelnenia.impact.uimodel.CalibrationBalayage;
import fr.pelnenia.impact.uimodel.DecMulti;
import fr.pelnenia.impact.uimodel.ElementarySweep;
import fr.pelnenia.impact.uimodel.EnumModeFTP;
import fr.pelnenia.impact.uimodel.EnumOrientation;
import fr.pelnenia.impact.uimodel.EnumOriginFTP;
import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.uimodel.FTPInfo;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.SectorialSweep;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TFM (FMC) and ATFM salvos on acquisitions whose frames hold the TFM blocks of data.bin (README). */
class TfmSalvoTest {

    /**
     * One API instance serves every test; each test opens its own acquisition through it.
     */
    private static final ICaptureReviewAPI API = new CaptureReviewAPIGetter().getCaptureReviewAPI();
    /** The default reference amplitudes of hardwareInfo.properties, which SampleAcquisition leaves unset. */
    private static final float TFM_REF = (1 << 23) - 1, ELEM_REF = (1 << 15) - 1;
    /**
     * Block kinds passed as the first argument of Blocks.block, named after the data each test
     * writes under them.
     */
    private static final int IMAGE = 6, H_ECHO = 7, V_ECHO = 8, CHANNEL = 9, PROFILE = 5;
    /**
     * Values for the third argument of Blocks.block: TFM for the FMC image, echo and channel
     * blocks, ZONE_PROFILE for the ATFM profile block.
     */
    private static final int TFM = 0, ZONE_PROFILE = 30;
    /** The TFM area: 4 x 5 pixels over 6 x 2 mm, thus steps of 2 mm across and 0.5 mm down. */
    private static final int COLUMNS = 4, ROWS = 5, FIRST_ELEMENT = 2, APERTURE = 3, SAMPLES = 4;

    /**
     * JUnit gives each test a fresh directory, so acquisitions written under the same name by
     * different tests do not collide.
     */
    @TempDir
    Path dir;

    /** Linear down the rows, not across the columns, so that the pixels that an interpolation takes show. */
    private static float pixel(int frame, int column, int row) {
        // Example: pixel(1, 3, 1) = 1000 + 10 + 9 = 1019. The square makes values non-linear
        // across columns, so halfway between columns 1 and 2 a linear interpolation gives 2.5, not
        // the 2.25 of 1.5 squared.
        return frame * 1000 + row * 10 + column * column;
    }

    /** Size, pixel steps, and centre (x, depth) of an area on the plate. */
    private static void assertArea(ITfmArea area, double width, double height, double horizontalStep,
            double verticalStep, double x, double depth) {
        // Comparing two lists reports all six values when one differs; the centre's getZ is its
        // depth, and the match is exact since list equality uses Double.equals.
        assertEquals(List.of(width, height, horizontalStep, verticalStep, x, depth), List.of(area.getWidth(),
                area.getHeight(), area.getHorizontalStep(), area.getVerticalStep(), area.getCenterPoint().getX(),
                area.getCenterPoint().getZ()));
    }

    /**
     * Only the pixel counts are set; the tests expect steps of width / (columns - 1) and height /
     * (rows - 1).
     */
    private static FTPInfo grid(int columns, int rows) {
        FTPInfo info = new FTPInfo();
        info.setCountOfPixelX(columns);
        info.setCountOfPixelY(rows);
        return info;
    }

    private static void sweep(Impact impact, Balayage balayage) {
        // Only the first Rafale is changed, and the casts throw ClassCastException unless the
        // model holds a CalibrationBalayage and a DecMulti; first channel 1 gives the channel ids
        // 1 to 3 checked for elements 2 to 4.
        Rafale rafale = impact.getCalibration().getRafales().getRafale().get(0);
        ((CalibrationBalayage) rafale.getCalibTirs()).setBalayage(balayage);
        ((DecMulti) rafale.getTransducerEmission().getSonde().getDecoupage()).setFirstChannel(1);
    }

    private static FTP fmc() {
        FTP ftp = new FTP();
        // The first test expects this elementary emission sweep to yield image and FMC data but no
        // PWI.
        ftp.setEmissionSweep(new ElementarySweep());
        ftp.setFirstElement(FIRST_ELEMENT);
        ftp.setAperture(APERTURE);
        ftp.setMode(EnumModeFTP.LL);
        // 4 x 5 pixels over a width of 6 and a height of 2 give steps of 6 / 3 = 2 across and 2 /
        // 4 = 0.5 down.
        ftp.setFtpInfo(grid(COLUMNS, ROWS));
        ftp.setLargeur(6);
        ftp.setHauteur(2);
        // With origin TOP this depth is the top of the area, so the centre lies at 5 + 2 / 2 = 6,
        // while the x offset 10 is the centre's x.
        ftp.setProfondeur(5);
        ftp.setOffsetX(10);
        ftp.setOrigin(EnumOriginFTP.TOP);
        return ftp;
    }

    /** Per frame: the image, the echoes (pixel of column c at row (c + f) % 5, of row r at column (r + f) % 4),
     * and per emitter e (part) and receiver r (channel in part) the samples f * 1000 + e * 100 + r * 10 + k. */
    private static void tfmBlocks(Impact impact, int f, SampleAcquisition.Blocks blocks) {
        // Image block: the column and row counts, then the pixels as floats row by row, each row
        // from column 0 up.
        blocks.block(IMAGE, 0, TFM, 0, 0).putInt(COLUMNS).putInt(ROWS);
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                blocks.putFloat(pixel(f, column, row));
            }
        }
        // Horizontal echo: a count, then per column the value f * 100 + column, the row it lies
        // on, (column + f) % ROWS, and a trailing 1.
        blocks.block(H_ECHO, 0, TFM, 0, 0).putInt(COLUMNS);
        for (int column = 0; column < COLUMNS; column++) {
            blocks.putFloat(f * 100 + column).putInt((column + f) % ROWS).putInt(1);
        }
        // Vertical echo: per row the value f * 100 + 50 + row and its column (row + f) % COLUMNS;
        // at frame 2, row 3 lies on column 1.
        blocks.block(V_ECHO, 0, TFM, 0, 0).putInt(ROWS);
        for (int row = 0; row < ROWS; row++) {
            blocks.putFloat(f * 100 + 50 + row).putInt((row + f) % COLUMNS).putInt(1);
        }
        // Nine channel blocks per frame, one per emitter and receiver of the aperture, given as
        // the fourth and fifth arguments; frame 1, emitter 2, receiver 1 holds 1210 to 1213.
        for (int e = 0; e < APERTURE; e++) {
            for (int r = 0; r < APERTURE; r++) {
                float[] samples = new float[SAMPLES];
                for (int k = 0; k < SAMPLES; k++) {
                    samples[k] = f * 1000 + e * 100 + r * 10 + k;
                }
                blocks.block(CHANNEL, 0, TFM, e, r).putFloats(samples);
            }
        }
    }

    @Test
    void fmcSalvoGivesItsAreaAndTheImagesEchoesAndChannelsWritten() throws IOException {
        // Three frames, so that the checks at frames 0 and 2 cover the first and the last.
        Path folder = new SampleAcquisition().frames(3).model(impact -> sweep(impact, fmc()))
                .blocks(TfmSalvoTest::tfmBlocks).writeFolder(dir.resolve("tfm.capture_acq"));
        IAcquisition acquisition = API.openAcquisition(folder.toFile());
        assertEquals(ESalvoType.TFM, acquisition.getSalvos().get(0).type());
        ITfmSalvo salvo = acquisition.getSalvos().get(0).asTfmSalvo();

        // Steps 2 and 0.5 come from 6 / (4 - 1) and 2 / (5 - 1); the centre x is the offset 10.
        assertArea(salvo.getArea(), 6, 2, 2, 0.5, 10, 5 + 1); // origin TOP: its top at depth 5

        ITfmRecording recording = salvo.getRecording();
        assertTrue(recording.hasImage() && recording.hasFmc() && !recording.hasPwi());
        // This recording has no PWI data, so the test expects null here and not an empty access.
        assertNull(recording.createPwiChannelDataAccess());
        ITfmFmcChannelDataAccess channels = recording.createFmcChannelDataAccess();
        assertEquals(Set.of(1, 2, 3), channels.getTransmissionChannelIds()); // elements 2..4, first channel 1
        for (int f : new int[] { 0, 2 }) {
            IImageData image = recording.createImageDataAccess().getImage(f);
            assertEquals(COLUMNS, image.getColumns().size());
            // Row 1, column 3 holds pixel(f, 3, 1) scaled by TFM_REF, 8388607, at 3 * 2 = 6 across
            // and 1 * 0.5 = 0.5 down; coordinates are within the area, not offset by 10.
            IPixelData pixel = image.getRows().get(1).getPixels().get(3);
            assertEquals(pixel(f, 3, 1) / TFM_REF, pixel.getValue(), 1e-9);
            assertEquals(6, pixel.getHorizontalCoord(), 1e-6);
            assertEquals(0.5, pixel.getVerticalCoord(), 1e-6);

            // Column 2's echo lies on row (2 + f) % 5, so at frame 2 it is row 4, depth 2.0.
            IPixelData column2 = recording.createHorizontalEchoDataAccess().getHorizontalEcho(f).get(2);
            assertEquals((f * 100 + 2) / TFM_REF, column2.getValue(), 1e-9);
            assertEquals(2 * 2, column2.getHorizontalCoord(), 1e-6);
            assertEquals((2 + f) % ROWS * 0.5, column2.getVerticalCoord(), 1e-6);

            // Row 3's echo lies on column (3 + f) % 4, so at frame 2 it is column 1, x 2.
            List<IPixelData> rows = recording.createVerticalEchoDataAccess().getVerticalEcho(f);
            assertEquals(ROWS, rows.size());
            IPixelData row3 = rows.get(3);
            assertEquals((f * 100 + 53) / TFM_REF, row3.getValue(), 1e-9);
            assertEquals((3 + f) % COLUMNS * 2, row3.getHorizontalCoord(), 1e-6);
            assertEquals(3 * 0.5, row3.getVerticalCoord(), 1e-6);

            // emitter channel 3 (third of the aperture), receiver channel 2 (second)
            List<ISampleData> samples = channels.getSignal(f, 3, 2).getSamples();
            assertEquals(SAMPLES, samples.size());
            // Emitter channel 3 and receiver channel 2 are e = 2 and r = 1 in tfmBlocks, so sample
            // 3 holds f * 1000 + 213, scaled by ELEM_REF, 32767.
            assertEquals((f * 1000 + 213) / ELEM_REF, samples.get(3).getValue(), 1e-7);
            // Sample k is timed at DIGIT_START + k / SAMPLING_FREQUENCY.
            assertEquals(SampleAcquisition.DIGIT_START + 3 / SampleAcquisition.SAMPLING_FREQUENCY,
                    samples.get(3).getTime(), 1e-12);
        }
        acquisition.close();
    }

    /**
     * Writes a three-frame acquisition with ftp on the first Rafale, then applies change, so
     * change runs after sweep and can override what it set; returns the first salvo as a TFM
     * salvo.
     */
    private ITfmSalvo openFmc(String name, FTP ftp, Consumer<Impact> change) throws IOException {
        return API.openAcquisition(new SampleAcquisition().frames(3).model(impact -> sweep(impact, ftp)).model(change)
                .blocks(TfmSalvoTest::tfmBlocks).writeFolder(dir.resolve(name + ".capture_acq")).toFile())
                .getSalvos().get(0).asTfmSalvo();
    }

    @Test
    void areaGivesTheAmplitudeFidelityOfItsPixelStepAtTheProbeWavelength() throws IOException {
        // 4 MHz in steel at 6000 m/s: 1.5 mm; 1.2 x 0.6 mm over 5 x 4 pixels: 0.3 mm apart, 5 to a wavelength
        FTP ftp = fmc();
        ftp.setLargeur(1.2);
        ftp.setHauteur(0.6);
        ftp.setFtpInfo(grid(5, 4));
        // The change sets the probe frequency and steel's longitudinal velocity; cos(2 pi / 5) is
        // about 0.309, so the expected loss is about 10.2 dB.
        ITfmSalvo salvo = openFmc("fidelity", ftp, impact -> {
            impact.getCalibration().getRafales().getRafale().get(0).getTransducerEmission().getSonde()
                    .setFreqCentrale(4e6);
            ((PieceParametrique) impact.getPrepVerif().getPiece()).getMateriau().setVitesseL(6000);
        });
        // raw signals: a reflector half-way between two pixels loses cos(2 pi / 5)
        assertEquals(-20 * Math.log10(Math.cos(2 * Math.PI / 5)), salvo.getArea().getAmplitudeFidelity(), 1e-9);
    }

    @Test
    void planeWaveSweepFiresEachAngleUpToTheLast() throws IOException {
        SectorialSweep angles = new SectorialSweep();
        angles.setInitialAngle(0);
        angles.setFinalAngle(0.3); // 0.3 / 0.1 is just under 3
        angles.setAngleStep(0.1);
        FTP ftp = fmc();
        ftp.setEmissionSweep(angles);
        // Four shots, at 0, 0.1, 0.2 and 0.3: in doubles 0.3 / 0.1 is 2.9999999999999996, and
        // truncating that quotient would give one shot fewer.
        assertEquals(4, openFmc("pwi", ftp, impact -> { }).getSweep().getShots().size());
    }

    @Test
    void valueAtAPixelOrSampleOwnCoordinatesIsThatPixelOrSample() throws IOException {
        // Frame 1 throughout, so pixel values start at 1000 and samples at 1000 plus the channel
        // part.
        ITfmRecording recording = openFmc("values", fmc(), impact -> { }).getRecording();
        IImageData image = recording.createImageDataAccess().getImage(1);
        // getValue takes coordinates: x 4 is column 2 and depth 0.5 is row 1, giving pixel(1, 2,
        // 1) = 1014.
        assertEquals(pixel(1, 2, 1) / TFM_REF, image.getValue(4, 0.5f), 1e-9);
        // A row's getValue takes x, so 0 is column 0 and the value is pixel(1, 0, 3) = 1030.
        assertEquals(pixel(1, 0, 3) / TFM_REF, image.getRows().get(3).getValue(0), 1e-9);
        // A column's getValue takes depth: 2 is row 4, giving 1041. Below, (3, 0.75) is halfway
        // between x 2 and 4 and between depths 0.5 and 1, so rows add 10 * 1.5 = 15 and columns
        // add (1 + 4) / 2 = 2.5.
        assertEquals(pixel(1, 1, 4) / TFM_REF, image.getColumns().get(1).getValue(2), 1e-9);
        // between pixels (columns 1, 2 and rows 1, 2): the interpolation
        assertEquals((1000 + 15 + 2.5f) / TFM_REF, image.getValue(3, 0.75f), 1e-9);

        // emitter channel 3, receiver channel 2: samples 1210 + k
        ISignalData signal = recording.createFmcChannelDataAccess().getSignal(1, 3, 2);
        float start = signal.getStartTime();
        // At the start time the value is sample 0 itself, 1210.
        assertEquals(1210 / ELEM_REF, signal.getValue(start), 1e-9);
        // Limiting to the full start-to-end range keeps that value.
        assertEquals(1210 / ELEM_REF, signal.limit(start, signal.getEndTime()).getValue(start), 1e-9);
        // Half a sampling period on, the value is halfway between samples 0 and 1, 1210.5; the
        // looser tolerance allows for float time arithmetic.
        assertEquals(1210.5f / ELEM_REF, signal.getValue(start + 0.5f / (float) SampleAcquisition.SAMPLING_FREQUENCY),
                1e-6);
    }

    @Test
    void projectedEchoesTakeTheSamplesPastTheRaypathEndAndGiveAPixelItsOwnValue() throws IOException {
        // samples 1210 + k of emitter channel 3, receiver channel 2, on a raypath going 1 mm across and 1 mm down a
        // sample, whose two points are at the first two samples: the last two samples lie past its end
        ISignalData signal = openFmc("projected", fmc(), impact -> { }).getRecording().createFmcChannelDataAccess()
                .getSignal(1, 3, 2);
        // next is one sampling period after start, the time of sample 1, where the raypath's
        // second point sits.
        float start = signal.getStartTime(), next = start + 1 / (float) SampleAcquisition.SAMPLING_FREQUENCY;
        // 40 bytes: two ints, then eight floats for the two points of four values each,
        // little-endian, read back by RaypathContainer.load.
        ByteBuffer file = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(2).putFloat(start)
                .putFloat(0).putFloat(0).putFloat(0).putFloat(next).putFloat(1).putFloat(0).putFloat(1);
        RaypathContainer.Raypath raypath = RaypathContainer.load(new ByteArrayInputStream(file.array())).getRaypath(0, 2);
        // 1 mm pixels: four across, one a sample; three down, the last one below the samples 2 and 3
        ProjectedRowEchoData row = new ProjectedRowEchoData(0, 0, 1, 4, 1, i -> raypath, i -> signal);
        ProjectedColumnEchoData column = new ProjectedColumnEchoData(0, 0, 1, 3, 1, i -> raypath, i -> signal);
        // At x 3 the raypath, carried on past its end, is 3 mm down and three samples in, so the
        // pixel takes sample 3, 1213, at vertical coordinate 3.
        assertEquals(1213 / ELEM_REF, row.getPixels().get(3).getValue(), 1e-9);
        assertEquals(3, row.getPixels().get(3).getVerticalCoord(), 1e-3);
        // The column's pixel 2 is expected to take the same sample 3, at x 3.
        assertEquals(1213 / ELEM_REF, column.getPixels().get(2).getValue(), 1e-9);
        assertEquals(3, column.getPixels().get(2).getHorizontalCoord(), 1e-3);
        // getValue at a pixel's own coordinate gives that pixel: x 2 on the row gives sample 2,
        // 1212, and 1 on the column gives sample 1, 1211.
        assertEquals(1212 / ELEM_REF, row.getValue(2), 1e-9);
        assertEquals(1211 / ELEM_REF, column.getValue(1), 1e-9);
    }

    @Test
    void limitedImageGivesTheFullImageValueAtAPoint() throws IOException {
        // The limit keeps x 1.5 to 6 and depth 0.2 to 1.8; the point keeps full-image coordinates
        // and gives the same 1017.5 as the unlimited image.
        IImageData image = openFmc("limit", fmc(), impact -> { }).getRecording().createImageDataAccess().getImage(1);
        // columns 1 to 3 (x 2 to 6), rows 1 to 3 (depth 0.5 to 1.5); (3, 0.75) lies between columns 1, 2 and rows 1, 2
        assertEquals((1000 + 15 + 2.5f) / TFM_REF, image.limit(1.5f, 6, 0.2f, 1.8f).getValue(3, 0.75f), 1e-9);
    }

    @Test
    void skewedAreaOnACylinderIsARectangleOfItsWidthAndHeight() throws IOException {
        FTP ftp = fmc();
        // Despite a 35 degree skew the area must stay a 6 x 2 rectangle: edges of length 6 and 2
        // at right angles.
        ftp.setSkewAngle(35);
        // The change puts the part on a cylinder from DescriptionTest and turns the trajectory
        // ACROSS.
        ITfmArea area = openFmc("skew", ftp, impact -> {
            ((PieceParametrique) impact.getPrepVerif().getPiece())
                    .setGeometrie(DescriptionTest.cylinder(100, 20, EnumOrientation.ALONG));
            impact.getReglage().getMotion().getTrajectory().setOrientation(EnumOrientation.ACROSS); // around the pipe
        }).getArea();
        // Expected tilt is 10 / 100 rad, the x offset 10 over the cylinder's first argument 100:
        // about 5.73 degrees.
        assertEquals(Math.toDegrees(10 / 100.0), area.getTilt(), 1e-9);
        ILocalPoint topLeft = area.getTopLeftPoint();
        double[] across = difference(area.getTopRightPoint(), topLeft);
        double[] down = difference(area.getBottomLeftPoint(), topLeft);
        assertEquals(6, Math.sqrt(dot(across, across)), 1e-9);
        assertEquals(2, Math.sqrt(dot(down, down)), 1e-9);
        // A zero dot product means the two edges from the top-left corner meet at right angles.
        assertEquals(0, dot(across, down), 1e-9);
    }

    /**
     * Vector from b to a in local x, y and z.
     */
    private static double[] difference(ILocalPoint a, ILocalPoint b) {
        return new double[] { a.getX() - b.getX(), a.getY() - b.getY(), a.getZ() - b.getZ() };
    }

    private static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    @Test
    void atfmSalvoGivesItsSpecimenAndProfileAreasAndTheProfileDepthsWritten() throws IOException {
        // Unlike fmc(), no origin is set here, and the test expects the specimen centre at depth
        // 10 itself.
        ATFM atfm = new ATFM();
        atfm.setZoneInspectionWidth(6);
        atfm.setZoneInspectionHeight(4);
        atfm.setZoneInspectionDepth(10);
        atfm.setZoneInspectionXOffset(2);
        // 4 x 5 pixels over 6 x 4 give steps of 2 and 1.
        atfm.setZoneInspectionFtpInfo(grid(4, 5));
        atfm.setZoneProfileWidth(8);
        atfm.setZoneProfileHeight(3);
        atfm.setZoneProfileDepth(4);
        atfm.setZoneProfileXOffset(1);
        // 5 x 4 pixels over 8 x 3 give steps of 2 and 1.
        atfm.setZoneProfileFtpInfo(grid(5, 4));
        // Two frames, each writing only a profile block of five depths, 3 + f to 4 + f in quarter
        // steps, one per profile column.
        Path folder = new SampleAcquisition().frames(2).model(impact -> sweep(impact, atfm))
                .blocks((impact, f, blocks) -> blocks.block(PROFILE, 0, ZONE_PROFILE, 0, 0)
                        .putFloats(3 + f, 3.25f + f, 3.5f + f, 3.75f + f, 4 + f))
                .writeFolder(dir.resolve("atfm.capture_acq"));
        IAcquisition acquisition = API.openAcquisition(folder.toFile());
        IAtfmSalvo salvo = acquisition.getSalvos().get(0).asAtfmSalvo();
        assertEquals(ESalvoType.ATFM, salvo.type());

        assertArea(salvo.getSpecimenArea(), 6, 4, 2, 1, 2, 10);
        assertArea(salvo.getProfileArea(), 8, 3, 2, 1, 1, 4);

        // No image block is written, so the recording has a profile echo but no specimen image.
        assertTrue(salvo.getRecording().hasProfileEcho() && !salvo.getRecording().hasSpecimenImage());
        IAtfmProfileEchoDataAccess profiles = salvo.getRecording().createProfileEchoDataAccess();
        // The depth bounds are the profile depth 4 minus and plus half its height of 3.
        assertEquals(4 - 1.5, profiles.getMinDepth(), 1e-6);
        assertEquals(4 + 1.5, profiles.getMaxDepth(), 1e-6);
        // Frame 1 gives depths 4 to 5, so column 2 is at depth 4.5 and at x 2 * 2 = 4.
        List<IDepthData> depths = profiles.getProfileEcho(1);
        assertEquals(5, depths.size());
        assertEquals(3.5f + 1, depths.get(2).getDepth(), 1e-6);
        assertEquals(2 * 2, depths.get(2).getHorizontalCoord(), 1e-6);
        acquisition.close();
    }
}
