/*
 * Builds the acquisition model in memory, applies the queued model changes, then writes one
 * acquisition through the given data file object. It writes root.xml with creation attributes, the
 * job details, analyze.xml when a modification version is set, three properties files and data.bin
 * frame by frame. The setters only record settings and return this; nothing is written until
 * writeFolder or writeZip. Each write rebuilds the model, so one instance can write several
 * acquisitions. Each data.bin frame is assembled in a Blocks buffer: first a header, then the
 * blocks from the FrameBlocks writer. Its size is then patched into the header.
 */
package fr.m2m.capture.review;

import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.resources.AcquisitionInfoProperties;
import fr.m2m.resources.IEntry;
import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.access.PlateformProperties;
import fr.pelnenia.impact.core.utils.io.IInspectionImpactDataFile;
import fr.pelnenia.impact.core.utils.io.InspectionImpactDataFile;
import fr.pelnenia.impact.core.utils.io.InspectionImpactDataFileEntry;
import fr.pelnenia.impact.uimodel.*;
import fr.pelnenia.impact.util.ImpactTools;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.function.IntFunction;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes a small acquisition, as a {@code <name>.capture_acq} folder or zip file, through the product's own file
 * classes (the zip form is thus written by the zip stand-ins, its entries encrypted but data.bin).
 * <p>
 * By default: one plane specimen, one contact linear probe ({@value #ELEMENTS} elements), one phased-array salvo
 * whose linear sweep fires {@link #SHOTS} shots, with one gate, recorded on a two-axis encoded trajectory; each frame
 * holds, per shot, the digitization gate's signal ({@link #sample}) and the gate's peak ({@link #peak}), and the
 * salvo's gain. Callers adjust the model ({@link #model}) and the frames ({@link #blocks}, {@link #coders}) before
 * writing. {@link #main} writes the folder form to a given path.
 */
public final class SampleAcquisition {

    /** The probe's element count, the sweep's aperture and step: (16 - 8) / 4 + 1 = 3 shots. */
    public static final int ELEMENTS = 16, APERTURE = 8, STEP = 4, SHOTS = 3;
    /** Digitization: start and length (s), sampling frequency (Hz): 100 samples, 50 once compressed by 2. */
    public static final double DIGIT_START = 1e-6, DIGIT_LENGTH = 2e-6, SAMPLING_FREQUENCY = 50e6;
    /** The gate's range (s), inside the digitization. */
    public static final double GATE_START = 1.5e-6, GATE_END = 2.5e-6;
    /** The reference value of the amplitudes (hardwareInfo.properties): raw amplitudes are divided by it. */
    public static final double AMPLITUDE_REF = 1000;
    /** The salvo's gains (dB): analog, digital, adjustment. */
    public static final float GAIN_ANA = 20, GAIN_NUM = 6, GAIN_ADJ = 1.5f;

    /**
     * Written as the first int of every frame header, before the size.
     */
    private static final int MARKER = -3232534;
    /**
     * Block kind codes, written as the first int of each block by Blocks.block.
     */
    private static final int SIGNAL = 1, PEAK = 2, GAIN = 4;
    /**
     * Passed as the gate of the digitization signal's blocks, while peak blocks carry the gate's
     * index in the salvo's gate list.
     */
    private static final int DIGIT_GATE = 32;

    /** Writes the blocks of one frame, after its header (marker, size, frame id = frame index, time, coders). */
    @FunctionalInterface
    public interface FrameBlocks {
        /**
         * Called once per frame after the header is written, with the same model used for the XML
         * entries, so the blocks can follow the model's salvos, shots and gates.
         */
        void write(Impact impact, int frameIndex, Blocks blocks);
    }

    /**
     * Created on the first writeXml call and reused by every later instance.
     */
    private static JAXBContext context;

    private String creationVersion = "3.1.0";
    private String creationDate = "2024-03-01T10:15:30Z";
    /**
     * With a non-null modification version by default, analyze.xml is written unless modification
     * is called with a null version.
     */
    private String modificationVersion = "3.2.0";
    private String modificationDate = "2024-03-02T08:00:00Z";
    private EProductType productType = EProductType.PANTHER_32x64;
    /**
     * The default factor 2 halves the stored samples: 2 µs at 50 MHz is 100 samples, written as
     * 50.
     */
    private int compressionFactor = 2;
    private int frameCount = 4;
    /**
     * -1 matches no frame index, so by default no frame is cut short.
     */
    private int brokenFrame = -1;
    /**
     * Applied in the order they were added, after the compression factor is set, so a change can
     * override the factor and everything else in the default model.
     */
    private final List<Consumer<Impact>> modelChanges = new ArrayList<>();
    private FrameBlocks frameBlocks = SampleAcquisition::writeDefaultBlocks;
    /**
     * Two encoder values per frame: the frame index on the first axis and 0 on the second. Frame 3
     * is therefore at 3 mm along the 1 mm encoded axis and on its single row.
     */
    private IntFunction<int[]> coders = frameIndex -> new int[] { frameIndex, 0 };

    /** The version and xs:dateTime of the Capture that recorded the acquisition (root.xml). */
    public SampleAcquisition creation(String version, String dateTime) {
        creationVersion = version;
        creationDate = dateTime;
        return this;
    }

    /** The version and xs:dateTime of the Capture that last analysed it (analyze.xml; none when version is null). */
    public SampleAcquisition modification(String version, String dateTime) {
        modificationVersion = version;
        modificationDate = dateTime;
        return this;
    }

    public SampleAcquisition productType(EProductType type) {
        productType = type;
        return this;
    }

    /** The compression factor of the recorded signals (root.xml's job recording and the signal blocks). */
    public SampleAcquisition compressionFactor(int factor) {
        compressionFactor = factor;
        return this;
    }

    /**
     * The frame count also sets the first axis's end to count - 1 in buildImpact, one position per
     * frame.
     */
    public SampleAcquisition frames(int count) {
        frameCount = count;
        return this;
    }

    /** Cuts this frame short: its header keeps the full size, so the framing of data.bin breaks there. */
    public SampleAcquisition brokenFrame(int frameIndex) {
        brokenFrame = frameIndex;
        return this;
    }

    /** A change of the model, applied after the default one is built. */
    public SampleAcquisition model(Consumer<Impact> change) {
        modelChanges.add(change);
        return this;
    }

    /** Replaces the blocks written in each frame. */
    public SampleAcquisition blocks(FrameBlocks writer) {
        frameBlocks = writer;
        return this;
    }

    /** The encoder values written in each frame's header. */
    public SampleAcquisition coders(IntFunction<int[]> values) {
        coders = values;
        return this;
    }

    /** The raw amplitude of a sample of the default signals. */
    public static float sample(int frameIndex, int shot, int sampleIndex) {
        // For example frame 2, shot 1, sample 23 gives 200 + 10 + 3 = 213; the last digit repeats
        // every 10 samples.
        return frameIndex * 100 + shot * 10 + sampleIndex % 10;
    }

    /** The raw amplitude of the default peaks, found at sample {@code shot + 1} of the gate, status valid. */
    public static float peak(int frameIndex, int shot) {
        // For example frame 3, shot 2 gives 500 + 30 + 2 = 532.
        return 500 + frameIndex * 10 + shot;
    }

    public Path writeFolder(Path folder) throws IOException {
        // The folder form writes each entry as a file inside the folder.
        write(new InspectionImpactDataFile(folder.toFile()));
        return folder;
    }

    public Path writeZip(Path zipFile) throws IOException {
        // The zip form goes through the entry-based data file class, with the same write sequence
        // as the folder form.
        write(new InspectionImpactDataFileEntry(zipFile.toFile()));
        return zipFile;
    }

    private void write(IInspectionImpactDataFile file) throws IOException {
        // A new model is built on every write, so changes from an earlier write never leak into
        // this one.
        Impact impact = buildImpact(frameCount);
        // The factor is stored in the model itself, because writeDefaultBlocks reads it back from
        // the model rather than from this field.
        impact.getReglage().getJobDetails().getJobRecording().setFactorCompression(compressionFactor);
        modelChanges.forEach(change -> change.accept(impact));
        try {
            // The creation version and date become attributes of root.xml's root element, added
            // after marshalling.
            writeXml(file.getRootXmlEntry(), impact, "inspectionCreationSoftwareVersion", creationVersion,
                    "inspectionCreationDate", creationDate);
            writeXml(file.getJobDetailsEntry(), impact.getReglage().getJobDetails());
        } catch (JAXBException | ParserConfigurationException | TransformerException e) {
            throw new IOException(e);
        }
        if (modificationVersion != null) {
            // analyze.xml is written by hand as a single element carrying the modification version
            // and date as attributes.
            try (Writer out = new OutputStreamWriter(file.getAnalyzeXmlEntry().create(), StandardCharsets.UTF_8)) {
                out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<analyze lastModificationSoftwareVersion=\""
                        + modificationVersion + "\" lastModificationDate=\"" + modificationDate + "\"/>\n");
            }
        }
        AcquisitionInfoProperties acqInfo = new AcquisitionInfoProperties();
        // The acquisition info's date is the same creation date that root.xml carries.
        acqInfo.setProperty("date", creationDate);
        writeProperties(file.getAcqInfoEntry(), acqInfo);
        HardwareInfoProperties hwInfo = new HardwareInfoProperties();
        // Both amplitude reference values are set to AMPLITUDE_REF, so conventional and summed
        // amplitudes share one divisor.
        hwInfo.setConvAmplitudeRefValue(AMPLITUDE_REF);
        hwInfo.setPASumAmplitudeRefValue(AMPLITUDE_REF);
        writeProperties(file.getHardwareInfoEntry(), hwInfo);
        PlateformProperties platform = new PlateformProperties();
        platform.setProductType(productType);
        platform.setSN("SN-0001");
        writeProperties(file.getPlateformInfoEntry(), platform);
        // Frames are concatenated in index order with nothing between them; only each header's
        // size field separates them.
        try (OutputStream out = file.getDataEntry().create()) {
            for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
                out.write(frame(impact, frameIndex));
            }
        }
    }

    private byte[] frame(Impact impact, int frameIndex) {
        // The coders function is called once per frame; the number of values is written before the
        // values themselves.
        int[] coderValues = coders.apply(frameIndex);
        Blocks frame = new Blocks();
        // The 0 reserves the size slot at byte offset 4; it is filled in once all blocks are
        // written.
        frame.putInt(MARKER).putInt(0).putInt(frameIndex);
        // The frame time is index × 0.01, e.g. 0.03 for frame 3.
        frame.putDouble(frameIndex * 0.01).putInt(coderValues.length);
        Arrays.stream(coderValues).forEach(frame::putInt);
        frameBlocks.write(impact, frameIndex, frame);
        // The position counts every byte written, header included, so the size covers the whole
        // frame.
        int size = frame.buffer.position();
        // An absolute put, so it leaves the position, and thus the size just read, unchanged.
        frame.buffer.putInt(4, size);
        // Only written bytes are kept; the broken frame keeps half of them, e.g. 500 of 1000,
        // while its header still claims 1000.
        return Arrays.copyOf(frame.buffer.array(), frameIndex == brokenFrame ? size / 2 : size);
    }

    private static void writeDefaultBlocks(Impact impact, int frameIndex, Blocks blocks) {
        List<Rafale> rafales = impact.getCalibration().getRafales().getRafale();
        int factor = impact.getReglage().getJobDetails().getJobRecording().getFactorCompression();
        for (int salvo = 0; salvo < rafales.size(); salvo++) {
            Rafale rafale = rafales.get(salvo);
            // Samples = round(depth / dt / factor): with dt the reception probe's sample interval,
            // 2e-6 × 50e6 / 2 = 50 by default.
            int samples = (int) Math.round(rafale.getRafaleParamAcq().getProfondeur()
                    / ImpactTools.getDt(rafale.getTransducerReception()) / factor);
            // The shot count comes from the salvo's sweep; the default sweep gives 3.
            for (int shot = 0; shot < ImpactTools.computeNbTirs(rafale); shot++) {
                // Signal blocks are written only when the salvo records its digitization signal;
                // peaks and gain are written either way.
                if (rafale.getPortes().isEnregistrementPorteNum()) {
                    float[] signal = new float[samples];
                    for (int k = 0; k < samples; k++) {
                        signal[k] = sample(frameIndex, shot, k);
                    }
                    blocks.signal(salvo, DIGIT_GATE, factor, shot, signal);
                }
                for (int gate = 0; gate < rafale.getPortes().getPorte().size(); gate++) {
                    // One peak per gate and shot, found at sample shot + 1 with status 1, matching
                    // `peak`'s description.
                    blocks.peak(salvo, gate, shot, peak(frameIndex, shot), shot + 1, 1);
                }
            }
            // One gain block per salvo, written after all of its shots.
            blocks.gain(salvo, GAIN_ANA, GAIN_NUM, GAIN_ADJ);
        }
    }

    /** The blocks of a frame, in data.bin's layout (README, "The recorded frames"), in native byte order. */
    public static final class Blocks {

        /**
         * Starts at 1024 bytes and is replaced by a larger buffer whenever grow finds too little
         * room.
         */
        private ByteBuffer buffer = ByteBuffer.allocate(1024).order(ByteOrder.nativeOrder());

        /** Starts a block: its kind (1 signal, 2 peak, ... 9 channel) and where it belongs; its body follows. */
        public Blocks block(int kind, int salvo, int sub, int i, int j) {
            // Every block starts with these five ints, 20 bytes; the body written next depends on
            // the kind.
            return putInt(kind).putInt(salvo).putInt(sub).putInt(i).putInt(j);
        }

        public Blocks putInt(int value) {
            grow().putInt(value);
            return this;
        }

        public Blocks putDouble(double value) {
            grow().putDouble(value);
            return this;
        }

        public Blocks putFloat(float value) {
            grow().putFloat(value);
            return this;
        }

        public Blocks putFloats(float... values) {
            // The float count prefixes the floats, so a reader can find where the block ends.
            putInt(values.length);
            for (float value : values) {
                putFloat(value);
            }
            return this;
        }

        public Blocks signal(int salvo, int gate, int compressionFactor, int shot, float... samples) {
            return block(SIGNAL, salvo, gate, compressionFactor, shot).putFloats(samples);
        }

        public Blocks peak(int salvo, int gate, int shot, float value, int sampleIndex, int status) {
            // A peak block carries its shot in the first index and 0 in the second, then value,
            // sample index and status.
            return block(PEAK, salvo, gate, shot, 0).putFloat(value).putInt(sampleIndex).putInt(status);
        }

        public Blocks gain(int salvo, float analog, float digital, float adjustment) {
            // A gain block belongs to the whole salvo, so its other three indices are 0.
            return block(GAIN, salvo, 0, 0, 0).putFloat(analog).putFloat(digital).putFloat(adjustment);
        }

        private ByteBuffer grow() {
            // Eight bytes, the largest single put, are checked before every write, so no put can
            // overflow. Doubling copies the written bytes (flip, then put), so the new buffer's
            // position continues where the old one stopped.
            if (buffer.remaining() < Double.BYTES) {
                buffer = ByteBuffer.allocate(buffer.capacity() * 2).order(ByteOrder.nativeOrder())
                        .put(buffer.flip());
            }
            return buffer;
        }
    }

    private static Impact buildImpact(int frameCount) {
        Parallelepipede plate = new Parallelepipede();
        // A 200 × 100 × 20 plate; the sound speeds below set its material.
        plate.setLongueur(200);
        plate.setLargeur(100);
        plate.setEpaisseur(20);
        Materiau steel = new Materiau();
        steel.setVitesseL(5900);
        steel.setVitesseT(3230);
        PieceParametrique piece = new PieceParametrique();
        piece.setIdNom("Plate");
        piece.setGeometrie(plate);
        piece.setMateriau(steel);

        DecMultiLineaire dicing = new DecMultiLineaire();
        // Sixteen elements, the range the sweep below fires over.
        dicing.setNbElements(ELEMENTS);
        dicing.setPitch(0.6);
        dicing.setEspaceInter(0.1);
        dicing.setLargeur(10);
        Sonde sonde = new Sonde();
        sonde.setFreqCentrale(5e6);
        sonde.setDecoupage(dicing);
        sonde.setConfigurationSonde(new ConfigSondeSimple());
        RepereTransducer repere = new RepereTransducer();
        repere.setRepereSabot(EnumRepereSabot.EMERGENCE);
        ReglageHardTransducer pulser = new ReglageHardTransducer();
        pulser.setTensionEmetteur(100);
        pulser.setLargeurPic(100e-9);
        // The sample interval that sets the number of signal samples in writeDefaultBlocks comes
        // from this frequency.
        pulser.setFrequenceEchantillonnage(SAMPLING_FREQUENCY);
        Transducer probe = new Transducer();
        probe.setTransducerID("T1");
        probe.setIdNom("PA 5L16");
        probe.setSonde(sonde);
        probe.setRepereTransducer(repere);
        probe.setReglageHardTransducer(pulser);
        Transducers transducers = new Transducers();
        transducers.getTransducer().add(probe);

        TwoAxisCoder scanner = new TwoAxisCoder();
        scanner.setIdNom("Scanner");
        scanner.getAxe().addAll(List.of(coder(0), coder(1)));

        PrepVerif prepVerif = new PrepVerif();
        prepVerif.setPiece(piece);
        prepVerif.setTransducers(transducers);
        prepVerif.setCodeur(scanner);

        // Elements 1 to 16, aperture 8, step 4: (16 - 8) / 4 + 1 = 3 shots.
        BalayageElectronique sweep = new BalayageElectronique();
        sweep.setAngle(0);
        sweep.setPremierElement(1);
        sweep.setDernierElement(ELEMENTS);
        sweep.setOuverture(APERTURE);
        sweep.setPas(STEP);
        sweep.setTypeOnde(EnumTypeOnde.ONDE_L);
        CalibrationBalayage calibration = new CalibrationBalayage();
        calibration.setBalayage(sweep);
        Gain gain = new Gain();
        gain.setGainAnaElementaire(GAIN_ANA);
        gain.setGainNumSomme(GAIN_NUM);
        gain.setGainNumAjustement(GAIN_ADJ);
        RafaleParamAcq digitization = new RafaleParamAcq();
        digitization.setDepart(DIGIT_START);
        digitization.setProfondeur(DIGIT_LENGTH);
        digitization.setGain(gain);
        Threshold threshold = new Threshold();
        threshold.setType(EnumThresholdType.ABSOLUTE);
        threshold.setLevel(20);
        SoundpathRange range = new SoundpathRange();
        // The gate spans 1.5 to 2.5 µs, inside the digitization window of 1 to 3 µs.
        range.setStart(GATE_START);
        range.setEnd(GATE_END);
        Porte gate = new Porte();
        gate.setDetection(EnumModeDetection.PIC_MAX);
        gate.setThreshold(threshold);
        gate.setRange(range);
        Portes gates = new Portes();
        // Turns on recording of the digitization signal, which writeDefaultBlocks checks before
        // writing signal blocks.
        gates.setEnregistrementPorteNum(true);
        gates.getPorte().add(gate);
        Rafale rafale = new Rafale();
        // The same probe emits and receives; the reception probe supplies the sample interval.
        rafale.setTransducerEmission(probe);
        rafale.setTransducerReception(probe);
        rafale.setRafaleParamAcq(digitization);
        rafale.setCalibTirs(calibration);
        rafale.setPortes(gates);
        TransducerPositionning positionning = new TransducerPositionning();
        positionning.setTransducer(probe);
        positionning.setInspectionFace(EnumInspectionFace.P_1_A);
        positionning.setPcs(0);
        MapTransducerPositionning positionnings = new MapTransducerPositionning();
        positionnings.getTransducerPositionning().add(positionning);
        Rafales rafales = new Rafales();
        rafales.getRafale().add(rafale);
        rafales.setMapTransducerPositionning(positionnings);
        Calibration calib = new Calibration();
        calib.setRafales(rafales);

        MotionTrajectory trajectory = new MotionTrajectory();
        trajectory.setOrientation(EnumOrientation.ALONG);
        // The first axis ends at frameCount - 1, e.g. 0 to 3 mm for 4 frames, one position per
        // frame at the default coders.
        trajectory.setFirstAxis(encodedAxis(0, frameCount - 1));
        // The second axis ends at 0, so the trajectory has a single row, matching the default
        // coder value 0.
        trajectory.setSecondAxis(encodedAxis(1, 0));
        SpecimenReference specimenReference = new SpecimenReference();
        specimenReference.setOrigin(EnumOrigin.SPECIMEN_CORNER);
        TransducerReference transducerReference = new TransducerReference();
        transducerReference.setTransducer(probe);
        MotionReferences references = new MotionReferences();
        references.setSpecimenReference(specimenReference);
        references.getTransducerReference().add(transducerReference);
        Motion motion = new Motion();
        motion.setReferences(references);
        motion.setTrajectory(trajectory);
        motion.getTimeDelay().add(0.0);

        // The only job field of the default model; it is the one a report falls back to when the
        // job details entry is missing.
        JobField operator = new JobField();
        operator.setFieldType(EnumJobFieldType.OPERATOR_NAME);
        operator.setLocalizedName("Operator");
        operator.setFieldValue("Sample");
        JobFields fields = new JobFields();
        fields.getFields().add(operator);
        JobRecording recording = new JobRecording();
        JobDetails jobDetails = new JobDetails();
        jobDetails.setJobFields(fields);
        jobDetails.setJobRecording(recording);
        Reglage reglage = new Reglage();
        reglage.setMotion(motion);
        reglage.setJobDetails(jobDetails);

        AnalysisOffset offset = new AnalysisOffset();
        offset.setGroupReference(new GroupReference());
        // The analysis offset reuses the motion's trajectory and transducer reference objects
        // rather than copies.
        offset.setTrajectory(trajectory);
        offset.getTransducerReference().add(transducerReference);
        LayoutAcquisition layout = new LayoutAcquisition();
        layout.setAnalysisOffset(offset);
        layout.getSignalForm().add(EnumSignalForm.RECTIFIED);
        FamilleApp familleApp = new FamilleApp();
        familleApp.setLayoutAcquisition(layout);
        Application application = new Application();
        application.setFamilleApp(familleApp);

        ParametresHard hardware = new ParametresHard();
        // One reset position per encoder axis, both at 0.
        hardware.getResetPosition().addAll(List.of(0.0, 0.0));

        Impact impact = new Impact();
        impact.setParametresHard(hardware);
        impact.setPrepVerif(prepVerif);
        impact.setCalibration(calib);
        impact.setReglage(reglage);
        impact.setApplication(application);
        return impact;
    }

    private static AxeCodeur coder(int input) {
        AxeCodeur coder = new AxeCodeur();
        coder.setInput(input);
        // Resolution 1 with quadrature mode on each of the two coder inputs.
        coder.setResolution(1);
        coder.setMode(EnumMode.QUADRATURE);
        return coder;
    }

    /** An encoded axis from 0 to its end (mm), by 1 mm: the default coders read frame i at i mm. */
    private static TrajectoryEncodedAxis encodedAxis(int input, double end) {
        TrajectoryEncodedAxis axis = new TrajectoryEncodedAxis();
        axis.setInput(input);
        axis.setEnd(end);
        axis.setStep(1);
        return axis;
    }

    private void writeXml(IEntry entry, Object model, String... rootAttributes)
            throws IOException, JAXBException, ParserConfigurationException, TransformerException {
        if (context == null) {
            context = JAXBContext.newInstance(fr.pelnenia.impact.uimodel.ObjectFactory.class);
        }
        // Marshals into a DOM rather than a stream, so root attributes can be added before
        // serializing.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        context.createMarshaller().marshal(model, document);
        // Attributes come as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < rootAttributes.length; i += 2) {
            document.getDocumentElement().setAttribute(rootAttributes[i], rootAttributes[i + 1]);
        }
        try (OutputStream out = entry.create()) {
            // A default transformer serializes the DOM unchanged into the entry.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
        }
    }

    private static void writeProperties(IEntry entry, Properties properties) throws IOException {
        try (OutputStream out = entry.create()) {
            // With a null comment, store writes only its timestamp comment line before the
            // properties.
            properties.store(out, null);
        }
    }

    /** Writes the sample acquisition, as a folder, at the given path (e.g. plate.capture_acq). */
    public static void main(String[] args) throws IOException {
        // Exactly one argument, the folder path, is expected; anything else prints usage and exits
        // with status 2.
        if (args.length != 1) {
            System.err.println("Usage: SampleAcquisition <name>.capture_acq");
            System.exit(2);
        }
        System.out.println("Wrote " + new SampleAcquisition().writeFolder(Paths.get(args[0])).toAbsolutePath());
    }
}
