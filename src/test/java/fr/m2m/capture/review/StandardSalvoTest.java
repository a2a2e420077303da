/*
 * Checks how the first salvo of an opened acquisition describes its sweep shots, delay laws, gates
 * and amplitude curves, and the signals, peaks and gains recorded in its frames. The statically
 * imported SampleAcquisition constants and its sample and peak functions give the expected values.
 * Each test changes the Impact model through a model callback and opens the written folder. The
 * linear sweep test also adds a laws.bin file and edits root.xml between writing and opening. Each
 * test closes its acquisition before returning.
 */
package fr.m2m.capture.review;

import static fr.m2m.capture.review.SampleAcquisition.*;
import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.m2m.capture.review.data.gain.IGainData;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.dataAccess.IGainDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;
import fr.m2m.capture.review.gain.IDacCurve;
import fr.m2m.capture.review.gain.ITcgCurve;
import fr.m2m.capture.review.gate.EDetectionMode;
import fr.m2m.capture.review.gate.EThresholdType;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.model.sweep.dto.TrueDepthFocusingDTO;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.sweep.IShot;
import fr.pelnenia.impact.uimodel.BalayageElectronique;
import fr.pelnenia.impact.uimodel.BalayageSectoriel;
import fr.pelnenia.impact.uimodel.CalibrationAmplitudeMono;
import fr.pelnenia.impact.uimodel.Cao2D5Cyl;
import fr.pelnenia.impact.uimodel.CalibrationBalayage;
import fr.pelnenia.impact.uimodel.Curve;
import fr.pelnenia.impact.uimodel.Dac;
import fr.pelnenia.impact.uimodel.Desorientation;
import fr.pelnenia.impact.uimodel.EnumDisplayDac;
import fr.pelnenia.impact.uimodel.EnumOrientation;
import fr.pelnenia.impact.uimodel.EnumTypeSynchronisation;
import fr.pelnenia.impact.uimodel.EnumTypeOnde;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.Porte;
import fr.pelnenia.impact.uimodel.Portes;
import fr.pelnenia.impact.uimodel.ProfondeurBE;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.StandardAperture;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StandardSalvoTest {

    /**
     * One API instance serves every test in the class.
     */
    private static final ICaptureReviewAPI API = new CaptureReviewAPIGetter().getCaptureReviewAPI();
    /**
     * One sampling period: sample k of a signal compressed by a factor f is expected at
     * DIGIT_START + f·k·DT.
     */
    private static final double DT = 1 / SAMPLING_FREQUENCY;

    @TempDir
    Path dir;

    /**
     * All tests work on the first salvo of the model.
     */
    private static Rafale rafale(Impact impact) {
        return impact.getCalibration().getRafales().getRafale().get(0);
    }

    private IAcquisition open(SampleAcquisition sample) throws IOException {
        // Unlike the scan tests, this keeps the sample's own frame count unless the caller sets
        // one.
        return API.openAcquisition(sample.writeFolder(dir.resolve("salvo.capture_acq")).toFile());
    }

    /**
     * Writes the sweep's delay laws and names them in root.xml: shot s fires elements STEP*s to STEP*s+APERTURE-1,
     * k-th of them with delay k*10 ns in emission and k*20 ns in reception, and one more element with amplitude 0.
     */
    private static void writeLaws(Path folder) throws IOException {
        // Little-endian layout: a 4-byte shot count, then for each shot an emission law and a
        // reception law. Each law holds a 4-byte element count and APERTURE + 1 entries of 12
        // bytes: int element, float amplitude, float delay.
        ByteBuffer laws = ByteBuffer.allocate(4 + SHOTS * 2 * (4 + (APERTURE + 1) * 12)).order(ByteOrder.LITTLE_ENDIAN);
        laws.putInt(SHOTS);
        for (int shot = 0; shot < SHOTS; shot++) {
            // Side 1 is the emission law and side 2 the reception law, so delays step by 1e-8 s in
            // emission and 2e-8 s in reception.
            for (int side = 1; side <= 2; side++) {
                laws.putInt(APERTURE + 1);
                for (int k = 0; k <= APERTURE; k++) {
                    // Element numbers are reduced modulo ELEMENTS. The extra entry has amplitude
                    // 0, and the assertions expect it to stay out of the shot's channels.
                    laws.putInt((STEP * shot + k) % ELEMENTS).putFloat(k < APERTURE ? 1 : 0).putFloat(side * k * 1e-8f);
                }
            }
        }
        Files.write(folder.resolve("laws.bin"), laws.array());
        Path root = folder.resolve("root.xml");
        // Puts <reglages>laws.bin</reglages> just after the first opening balayage tag.
        // replaceFirst leaves root.xml unchanged if no such tag matches.
        Files.writeString(root, Files.readString(root).replaceFirst("(<balayage[^>]*>)", "$1<reglages>laws.bin</reglages>"));
    }

    @Test
    void linearSweepSalvoGivesItsShotsItsGateAndTheSignalsPeaksAndGainsRecordedInItsFrames() throws IOException {
        // Every shot must then report a TrueDepthFocusingDTO with this depth of 12.
        Path folder = new SampleAcquisition().model(impact -> {
            ProfondeurBE focusing = new ProfondeurBE();
            focusing.setProfondeur(12);
            ((BalayageElectronique) ((CalibrationBalayage) rafale(impact).getCalibTirs()).getBalayage())
                    .setProfondeurBE(focusing);
        }).writeFolder(dir.resolve("linear.capture_acq"));
        // The laws are added after the folder is written and before it is opened, so they are read
        // at opening.
        writeLaws(folder);
        IAcquisition acquisition = API.openAcquisition(folder.toFile());
        IStandardSalvo salvo = acquisition.getSalvos().get(0).asStandardSalvo();

        List<IShot> shots = salvo.getSweep().getShots();
        assertEquals(SHOTS, shots.size());
        for (int shot = 0; shot < SHOTS; shot++) {
            // The expected channels for shot s run from STEP·s to STEP·s + APERTURE - 1, the same
            // set in emission and reception.
            Set<Integer> elements = IntStream.range(STEP * shot, STEP * shot + APERTURE).boxed().collect(toSet());
            assertEquals(elements, shots.get(shot).getAperture().getEmmissionChannels());
            assertEquals(elements, shots.get(shot).getAperture().getReceptionChannels());
            assertEquals(12, assertInstanceOf(TrueDepthFocusingDTO.class, shots.get(shot).getFocusing()).getDepth());
        }
        // In shot 1, element STEP + 3 is the entry k = 3, so its delays are 3 × 1e-8 in emission
        // and 2 × 3 × 1e-8 = 6e-8 in reception.
        assertEquals(3e-8f, shots.get(1).getEmmissionDelays().get(STEP + 3), 1e-15);
        assertEquals(6e-8f, shots.get(1).getReceptionDelays().get(STEP + 3), 1e-15);

        List<IGate> gates = salvo.getGates();
        assertEquals(2, gates.size());
        // Gate 1 gives the peaks; gate 0's recording gives the signals further down.
        IGate gate = gates.get(1);
        assertEquals(EDetectionMode.MAX_PEAK, gate.getDetectionMode());
        assertEquals(EThresholdType.ABSOLUTE, gate.getThreshold().getThresholdType());
        assertEquals(20, gate.getThreshold().getPositiveValue());
        assertEquals(-20, gate.getThreshold().getNegativeValue());
        assertEquals(GATE_START, gate.getRange().asSoundpathRange().getStartTime());
        assertEquals(GATE_END, gate.getRange().asSoundpathRange().getEndTime());

        // A signal holds 100 / factor samples in integer division, spaced factor sampling periods
        // apart.
        int factor = acquisition.getCompressionFactor();
        IStandardSignalDataAccess signals = gates.get(0).getRecording().createSignalDataAccess(factor);
        IStandardPeakDataAccess peaks = gate.getRecording().createPeakDataAccess();
        IGainDataAccess gains = salvo.getGain().getRecording().createGainDataAccess();
        // Frames are read out of order, 3 then 1, so each read must find its frame by id.
        for (int frame : new int[] { 3, 1 }) {
            for (int shot = 0; shot < SHOTS; shot++) {
                List<ISampleData> samples = signals.getSignal(frame, shot).getSamples();
                assertEquals(100 / factor, samples.size());
                for (int k = 0; k < samples.size(); k++) {
                    // Values are the raw sample over AMPLITUDE_REF, and times start at
                    // DIGIT_START.
                    assertEquals(sample(frame, shot, k) / AMPLITUDE_REF, samples.get(k).getValue(), 1e-6);
                    assertEquals(DIGIT_START + factor * k * DT, samples.get(k).getTime(), 1e-12);
                }
                ISampleData peakData = peaks.getPeaks(frame).get(shot);
                assertEquals(peak(frame, shot) / AMPLITUDE_REF, peakData.getValue(), 1e-6);
                // Shot s peaks s + 1 sampling periods after the gate start, so shot 0 peaks one
                // period in.
                assertEquals(GATE_START + (shot + 1) * DT, peakData.getTime(), 1e-12);
            }
            IGainData gain = gains.getGain(frame);
            // Every frame read must give the sample's analog, digital and adjustment gains.
            assertEquals(List.of(GAIN_ANA, GAIN_NUM, GAIN_ADJ),
                    List.of(gain.getAnalogicalGain(), gain.getDigitalGain(), gain.getAdjustmentGain()));
        }
        acquisition.close();
    }

    @Test
    void sectorialSweepFiresEachAngleOnEachSkewPlane() throws IOException {
        IAcquisition acquisition = open(new SampleAcquisition().model(impact -> {
            StandardAperture aperture = new StandardAperture();
            aperture.setFirstElement(1);
            aperture.setElementCount(ELEMENTS);
            Desorientation skews = new Desorientation();
            skews.setAngleDebut(-10);
            skews.setAngleFin(10);
            skews.setPasAngulaire(10);
            BalayageSectoriel sweep = new BalayageSectoriel();
            sweep.setAngleDebut(40);
            sweep.setAngleFin(70);
            sweep.setPasAngulaire(15);
            sweep.setDesorientation(skews);
            sweep.setAperture(aperture);
            sweep.setTypeOnde(EnumTypeOnde.ONDE_T);
            ((CalibrationBalayage) rafale(impact).getCalibTirs()).setBalayage(sweep);
        }));
        List<IShot> shots = acquisition.getSalvos().get(0).getSweep().getShots();

        // Angles 40, 55 and 70 on skews -10, 0 and 10 give 9 shots. The angle changes fastest, so
        // shot 4 has angle 40 + 15 × 1 = 55 and skew -10 + 10 × 1 = 0.
        assertEquals(9, shots.size());
        for (int shot = 0; shot < 9; shot++) {
            assertEquals(40 + 15 * (shot % 3), shots.get(shot).getAngle(), 1e-9);
            assertEquals(-10 + 10 * (shot / 3), shots.get(shot).getSkew(), 1e-9);
        }
        acquisition.close();
    }

    /** An amplitude calibration, on, shown as TCG or DAC, with one curve for one shot: gains (dB) at the gate's ends. */
    private static CalibrationAmplitudeMono amplitude(EnumDisplayDac mode, int shot, double startGain, double endGain) {
        Curve curve = new Curve();
        curve.setIdTir(shot);
        curve.setNbPoints(2);
        // The tofs and gains are paired by position, giving the first gain at GATE_START and the
        // second at GATE_END.
        curve.getTofs().addAll(List.of(GATE_START, GATE_END));
        curve.getGains().addAll(List.of(startGain, endGain));
        Dac dac = new Dac();
        dac.getCurve().add(curve);
        CalibrationAmplitudeMono calibration = new CalibrationAmplitudeMono();
        calibration.setOn(true);
        calibration.setDac(dac);
        calibration.setDisplayDacMode(mode);
        return calibration;
    }

    @Test
    void tcgCurveInterpolatesItsGainsFromTheDigitizationStartAndAShotWithoutCurveGetsNoGain() throws IOException {
        IAcquisition acquisition = open(new SampleAcquisition().model(impact ->
                rafale(impact).setCalibAmplitude(amplitude(EnumDisplayDac.TCG, 1, 6, 12))));
        ISalvo salvo = acquisition.getSalvos().get(0);
        List<IShot> shots = salvo.getSweep().getShots();
        // Shot 1 gets the curve because the curve's IdTir is 1.
        ITcgCurve curve = shots.get(1).getTcgCurve();

        // With TCG display the salvo gain gives no DAC.
        assertNull(salvo.getGain().getDac());
        assertEquals(3, curve.getGain(1.25e-6f), 1e-4); // half-way from the digitization start (0 dB) to 6 dB
        assertEquals(9, curve.getGain(2e-6f), 1e-4);
        assertEquals(12, curve.getGain(2.8e-6f), 1e-4); // past the last point, up to the digitization end
        // Shot 0 has no curve, so its TCG reads 0 dB anywhere.
        assertEquals(0, shots.get(0).getTcgCurve().getGain(2e-6f));
        acquisition.close();
    }

    @Test
    void dacCurveLowersTheReferenceAmplitudeByItsGainsInterpolatedBetweenItsPoints() throws IOException {
        IAcquisition acquisition = open(new SampleAcquisition().model(impact ->
                rafale(impact).setCalibAmplitude(amplitude(EnumDisplayDac.DAC, 0, 20, 40))));
        ISalvo salvo = acquisition.getSalvos().get(0);
        IDacCurve curve = salvo.getSweep().getShots().get(0).getDacCurve();

        // With DAC display the salvo gain gives no TCG.
        assertNull(salvo.getGain().getTcg());
        // getValue lowers the amplitude by the gain in dB: 100 / 10^(20/20) = 10.
        assertEquals(10, curve.getValue((float) GATE_START, 100), 1e-4); // 100 lowered by 20 dB
        assertEquals(5.5, curve.getValue(2e-6f, 100), 1e-4); // half-way from 10 to 1 (40 dB)
        assertEquals(55, curve.getValue(1.25e-6f, 100), 1e-4); // half-way from 100 at the digitization start
        acquisition.close();
    }

    @Test
    void sweepOfAProbeTurnedAcrossACircularExtrusionScannedAroundItGivesItsShots() throws IOException {
        IAcquisition acquisition = open(new SampleAcquisition().model(impact -> {
            Cao2D5Cyl extrusion = new Cao2D5Cyl();
            extrusion.setEpaisseur(20);
            extrusion.setRayonRevol(200);
            extrusion.setSecteurAngulaire(360);
            ((PieceParametrique) impact.getPrepVerif().getPiece()).setGeometrie(extrusion);
            impact.getReglage().getMotion().getTrajectory().setOrientation(EnumOrientation.ACROSS);
            impact.getReglage().getMotion().getReferences().getTransducerReference().get(0).setOrientation(90);
        }));
        IScan scan = acquisition.getScan();
        // Scanned around the extrusion, the second axis is THETA, and the probe keeps the 90
        // degrees set on its reference.
        assertEquals(List.of(EAxisDirection.THETA, 90.0), List.of(scan.getSecondAxisDirection(),
                scan.getTransducerOrientation(scan.getTransducers().get(0))));
        // Turning the probe leaves the sweep's shot count at SHOTS.
        assertEquals(SHOTS, acquisition.getSalvos().get(0).getSweep().getShots().size());
        acquisition.close();
    }

    @Test
    void gateSynchronisedOnAnotherIsLinkedToItWithoutSynchroGateWithOrWithoutDigitizationGate() throws IOException {
        for (boolean digitization : List.of(true, false)) {
            IAcquisition acquisition = open(new SampleAcquisition().model(impact -> {
                Portes portes = rafale(impact).getPortes();
                // Whether the digitization gate is recorded decides whether it takes the first
                // place in the gate list.
                portes.setEnregistrementPorteNum(digitization);
                Porte synchronised = new Porte();
                synchronised.setSynchronisation(EnumTypeSynchronisation.SYNCHRONISEE);
                // The synchronised gate gets the same range as the first gate, which becomes the
                // synchronising one.
                synchronised.setRange(portes.getPorte().get(0).getRange());
                portes.getPorte().get(0).setSynchronisation(EnumTypeSynchronisation.SYNCHRONISANTE);
                portes.getPorte().add(synchronised);
            }));
            List<IGate> gates = acquisition.getSalvos().get(0).asStandardSalvo().getGates();
            // With the digitization gate present, every other gate moves one place down the list.
            int first = digitization ? 1 : 0;
            assertEquals(first + 2, gates.size());
            // The link must be to the same gate object in the list, not merely an equal one.
            assertSame(gates.get(first), gates.get(first + 1).getSynchronizingGate());
            acquisition.close();
        }
    }

    @Test
    void frameNotInDataBinCantBeReadAndLeavesTheRecordedFramesReadable() throws IOException {
        // Only frames 0 and 1 are written, so the trigger ids are {0, 1}.
        IAcquisition acquisition = open(new SampleAcquisition().frames(2));
        IStandardSalvo salvo = acquisition.getSalvos().get(0).asStandardSalvo();
        IStandardSignalDataAccess signals = salvo.getGates().get(0).getRecording()
                .createSignalDataAccess(acquisition.getCompressionFactor());
        IStandardPeakDataAccess peaks = salvo.getGates().get(1).getRecording().createPeakDataAccess();
        IGainDataAccess gains = salvo.getGain().getRecording().createGainDataAccess();
        assertEquals(Set.of(0, 1), signals.getTriggerIds());
        // Frame 1 is read before the failing reads, so the reads after them must still work on
        // frames already accessed.
        signals.getSignal(1, 0);
        peaks.getPeaks(1);

        // Each read of frame 2 is tried twice, so a failed read must still throw IOException the
        // second time.
        for (int attempt = 0; attempt < 2; attempt++) {
            assertThrows(IOException.class, () -> signals.getSignal(2, 0));
            assertThrows(IOException.class, () -> peaks.getPeaks(2));
            assertThrows(IOException.class, () -> gains.getGain(2));
        }
        // After the failures, frames 0 and 1 still give their recorded values.
        assertEquals(sample(0, 0, 4) / AMPLITUDE_REF, signals.getSignal(0, 0).getSamples().get(4).getValue(), 1e-6);
        assertEquals(peak(1, 2) / AMPLITUDE_REF, peaks.getPeaks(1).get(2).getValue(), 1e-6);
        acquisition.close();
    }
}
