
package fr.pelnenia.impact.uimodel;

import javax.xml.namespace.QName;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;


/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the fr.pelnenia.impact.uimodel package. 
 * <p>An ObjectFactory allows you to programmatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _ColorMap_QNAME = new QName("", "ColorMap");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: fr.pelnenia.impact.uimodel
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Impact }
     * 
     * @return
     *     the new instance of {@link Impact }
     */
    public Impact createImpact() {
        return new Impact();
    }

    /**
     * Create an instance of {@link PrepVerif }
     * 
     * @return
     *     the new instance of {@link PrepVerif }
     */
    public PrepVerif createPrepVerif() {
        return new PrepVerif();
    }

    /**
     * Create an instance of {@link Calibration }
     * 
     * @return
     *     the new instance of {@link Calibration }
     */
    public Calibration createCalibration() {
        return new Calibration();
    }

    /**
     * Create an instance of {@link Reglage }
     * 
     * @return
     *     the new instance of {@link Reglage }
     */
    public Reglage createReglage() {
        return new Reglage();
    }

    /**
     * Create an instance of {@link Application }
     * 
     * @return
     *     the new instance of {@link Application }
     */
    public Application createApplication() {
        return new Application();
    }

    /**
     * Create an instance of {@link ParametresHard }
     * 
     * @return
     *     the new instance of {@link ParametresHard }
     */
    public ParametresHard createParametresHard() {
        return new ParametresHard();
    }

    /**
     * Create an instance of {@link ColorMap }
     * 
     * @return
     *     the new instance of {@link ColorMap }
     */
    public ColorMap createColorMap() {
        return new ColorMap();
    }

    /**
     * Create an instance of {@link JobDetails }
     * 
     * @return
     *     the new instance of {@link JobDetails }
     */
    public JobDetails createJobDetails() {
        return new JobDetails();
    }

    /**
     * Create an instance of {@link JobFields }
     * 
     * @return
     *     the new instance of {@link JobFields }
     */
    public JobFields createJobFields() {
        return new JobFields();
    }

    /**
     * Create an instance of {@link JobRecording }
     * 
     * @return
     *     the new instance of {@link JobRecording }
     */
    public JobRecording createJobRecording() {
        return new JobRecording();
    }

    /**
     * Create an instance of {@link Indications }
     * 
     * @return
     *     the new instance of {@link Indications }
     */
    public Indications createIndications() {
        return new Indications();
    }

    /**
     * Create an instance of {@link Indication }
     * 
     * @return
     *     the new instance of {@link Indication }
     */
    public Indication createIndication() {
        return new Indication();
    }

    /**
     * Create an instance of {@link CalibrationBart }
     * 
     * @return
     *     the new instance of {@link CalibrationBart }
     */
    public CalibrationBart createCalibrationBart() {
        return new CalibrationBart();
    }

    /**
     * Create an instance of {@link FamilleApp }
     * 
     * @return
     *     the new instance of {@link FamilleApp }
     */
    public FamilleApp createFamilleApp() {
        return new FamilleApp();
    }

    /**
     * Create an instance of {@link LayoutAcquisition }
     * 
     * @return
     *     the new instance of {@link LayoutAcquisition }
     */
    public LayoutAcquisition createLayoutAcquisition() {
        return new LayoutAcquisition();
    }

    /**
     * Create an instance of {@link Rafales }
     * 
     * @return
     *     the new instance of {@link Rafales }
     */
    public Rafales createRafales() {
        return new Rafales();
    }

    /**
     * Create an instance of {@link MapTransducerPositionning }
     * 
     * @return
     *     the new instance of {@link MapTransducerPositionning }
     */
    public MapTransducerPositionning createMapTransducerPositionning() {
        return new MapTransducerPositionning();
    }

    /**
     * Create an instance of {@link Rafale }
     * 
     * @return
     *     the new instance of {@link Rafale }
     */
    public Rafale createRafale() {
        return new Rafale();
    }

    /**
     * Create an instance of {@link RafaleParamAcq }
     * 
     * @return
     *     the new instance of {@link RafaleParamAcq }
     */
    public RafaleParamAcq createRafaleParamAcq() {
        return new RafaleParamAcq();
    }

    /**
     * Create an instance of {@link Gain }
     * 
     * @return
     *     the new instance of {@link Gain }
     */
    public Gain createGain() {
        return new Gain();
    }

    /**
     * Create an instance of {@link CalibrationBalayage }
     * 
     * @return
     *     the new instance of {@link CalibrationBalayage }
     */
    public CalibrationBalayage createCalibrationBalayage() {
        return new CalibrationBalayage();
    }

    /**
     * Create an instance of {@link CalibrationTofdConv }
     * 
     * @return
     *     the new instance of {@link CalibrationTofdConv }
     */
    public CalibrationTofdConv createCalibrationTofdConv() {
        return new CalibrationTofdConv();
    }

    /**
     * Create an instance of {@link BalayageElectronique }
     * 
     * @return
     *     the new instance of {@link BalayageElectronique }
     */
    public BalayageElectronique createBalayageElectronique() {
        return new BalayageElectronique();
    }

    /**
     * Create an instance of {@link ProfondeurBE }
     * 
     * @return
     *     the new instance of {@link ProfondeurBE }
     */
    public ProfondeurBE createProfondeurBE() {
        return new ProfondeurBE();
    }

    /**
     * Create an instance of {@link BalayageCompound }
     * 
     * @return
     *     the new instance of {@link BalayageCompound }
     */
    public BalayageCompound createBalayageCompound() {
        return new BalayageCompound();
    }

    /**
     * Create an instance of {@link BalayageSectoriel }
     * 
     * @return
     *     the new instance of {@link BalayageSectoriel }
     */
    public BalayageSectoriel createBalayageSectoriel() {
        return new BalayageSectoriel();
    }

    /**
     * Create an instance of {@link Desorientation }
     * 
     * @return
     *     the new instance of {@link Desorientation }
     */
    public Desorientation createDesorientation() {
        return new Desorientation();
    }

    /**
     * Create an instance of {@link StandardAperture }
     * 
     * @return
     *     the new instance of {@link StandardAperture }
     */
    public StandardAperture createStandardAperture() {
        return new StandardAperture();
    }

    /**
     * Create an instance of {@link CustomAperture }
     * 
     * @return
     *     the new instance of {@link CustomAperture }
     */
    public CustomAperture createCustomAperture() {
        return new CustomAperture();
    }

    /**
     * Create an instance of {@link BalayageImportCivaLaws }
     * 
     * @return
     *     the new instance of {@link BalayageImportCivaLaws }
     */
    public BalayageImportCivaLaws createBalayageImportCivaLaws() {
        return new BalayageImportCivaLaws();
    }

    /**
     * Create an instance of {@link FTP }
     * 
     * @return
     *     the new instance of {@link FTP }
     */
    public FTP createFTP() {
        return new FTP();
    }

    /**
     * Create an instance of {@link FTPInfo }
     * 
     * @return
     *     the new instance of {@link FTPInfo }
     */
    public FTPInfo createFTPInfo() {
        return new FTPInfo();
    }

    /**
     * Create an instance of {@link ElementarySweep }
     * 
     * @return
     *     the new instance of {@link ElementarySweep }
     */
    public ElementarySweep createElementarySweep() {
        return new ElementarySweep();
    }

    /**
     * Create an instance of {@link SectorialSweep }
     * 
     * @return
     *     the new instance of {@link SectorialSweep }
     */
    public SectorialSweep createSectorialSweep() {
        return new SectorialSweep();
    }

    /**
     * Create an instance of {@link ATFM }
     * 
     * @return
     *     the new instance of {@link ATFM }
     */
    public ATFM createATFM() {
        return new ATFM();
    }

    /**
     * Create an instance of {@link FocalisationParcoursUT }
     * 
     * @return
     *     the new instance of {@link FocalisationParcoursUT }
     */
    public FocalisationParcoursUT createFocalisationParcoursUT() {
        return new FocalisationParcoursUT();
    }

    /**
     * Create an instance of {@link FocalisationDistance }
     * 
     * @return
     *     the new instance of {@link FocalisationDistance }
     */
    public FocalisationDistance createFocalisationDistance() {
        return new FocalisationDistance();
    }

    /**
     * Create an instance of {@link FocalisationProfondeur }
     * 
     * @return
     *     the new instance of {@link FocalisationProfondeur }
     */
    public FocalisationProfondeur createFocalisationProfondeur() {
        return new FocalisationProfondeur();
    }

    /**
     * Create an instance of {@link Point }
     * 
     * @return
     *     the new instance of {@link Point }
     */
    public Point createPoint() {
        return new Point();
    }

    /**
     * Create an instance of {@link CalibrationAmplitudeMono }
     * 
     * @return
     *     the new instance of {@link CalibrationAmplitudeMono }
     */
    public CalibrationAmplitudeMono createCalibrationAmplitudeMono() {
        return new CalibrationAmplitudeMono();
    }

    /**
     * Create an instance of {@link CalibrationAmplitudeMulti }
     * 
     * @return
     *     the new instance of {@link CalibrationAmplitudeMulti }
     */
    public CalibrationAmplitudeMulti createCalibrationAmplitudeMulti() {
        return new CalibrationAmplitudeMulti();
    }

    /**
     * Create an instance of {@link AVG }
     * 
     * @return
     *     the new instance of {@link AVG }
     */
    public AVG createAVG() {
        return new AVG();
    }

    /**
     * Create an instance of {@link ConfigurationAVGSDH }
     * 
     * @return
     *     the new instance of {@link ConfigurationAVGSDH }
     */
    public ConfigurationAVGSDH createConfigurationAVGSDH() {
        return new ConfigurationAVGSDH();
    }

    /**
     * Create an instance of {@link Dac }
     * 
     * @return
     *     the new instance of {@link Dac }
     */
    public Dac createDac() {
        return new Dac();
    }

    /**
     * Create an instance of {@link Curve }
     * 
     * @return
     *     the new instance of {@link Curve }
     */
    public Curve createCurve() {
        return new Curve();
    }

    /**
     * Create an instance of {@link BeamBalancing }
     * 
     * @return
     *     the new instance of {@link BeamBalancing }
     */
    public BeamBalancing createBeamBalancing() {
        return new BeamBalancing();
    }

    /**
     * Create an instance of {@link Equilibrage }
     * 
     * @return
     *     the new instance of {@link Equilibrage }
     */
    public Equilibrage createEquilibrage() {
        return new Equilibrage();
    }

    /**
     * Create an instance of {@link ReglageHardTransducer }
     * 
     * @return
     *     the new instance of {@link ReglageHardTransducer }
     */
    public ReglageHardTransducer createReglageHardTransducer() {
        return new ReglageHardTransducer();
    }

    /**
     * Create an instance of {@link Portes }
     * 
     * @return
     *     the new instance of {@link Portes }
     */
    public Portes createPortes() {
        return new Portes();
    }

    /**
     * Create an instance of {@link Porte }
     * 
     * @return
     *     the new instance of {@link Porte }
     */
    public Porte createPorte() {
        return new Porte();
    }

    /**
     * Create an instance of {@link Threshold }
     * 
     * @return
     *     the new instance of {@link Threshold }
     */
    public Threshold createThreshold() {
        return new Threshold();
    }

    /**
     * Create an instance of {@link DepthRange }
     * 
     * @return
     *     the new instance of {@link DepthRange }
     */
    public DepthRange createDepthRange() {
        return new DepthRange();
    }

    /**
     * Create an instance of {@link SoundpathRange }
     * 
     * @return
     *     the new instance of {@link SoundpathRange }
     */
    public SoundpathRange createSoundpathRange() {
        return new SoundpathRange();
    }

    /**
     * Create an instance of {@link SalvoPalette }
     * 
     * @return
     *     the new instance of {@link SalvoPalette }
     */
    public SalvoPalette createSalvoPalette() {
        return new SalvoPalette();
    }

    /**
     * Create an instance of {@link GatePalette }
     * 
     * @return
     *     the new instance of {@link GatePalette }
     */
    public GatePalette createGatePalette() {
        return new GatePalette();
    }

    /**
     * Create an instance of {@link ColorItem }
     * 
     * @return
     *     the new instance of {@link ColorItem }
     */
    public ColorItem createColorItem() {
        return new ColorItem();
    }

    /**
     * Create an instance of {@link Motion }
     * 
     * @return
     *     the new instance of {@link Motion }
     */
    public Motion createMotion() {
        return new Motion();
    }

    /**
     * Create an instance of {@link MotionReferences }
     * 
     * @return
     *     the new instance of {@link MotionReferences }
     */
    public MotionReferences createMotionReferences() {
        return new MotionReferences();
    }

    /**
     * Create an instance of {@link SpecimenReference }
     * 
     * @return
     *     the new instance of {@link SpecimenReference }
     */
    public SpecimenReference createSpecimenReference() {
        return new SpecimenReference();
    }

    /**
     * Create an instance of {@link AnalysisOffset }
     * 
     * @return
     *     the new instance of {@link AnalysisOffset }
     */
    public AnalysisOffset createAnalysisOffset() {
        return new AnalysisOffset();
    }

    /**
     * Create an instance of {@link GroupReference }
     * 
     * @return
     *     the new instance of {@link GroupReference }
     */
    public GroupReference createGroupReference() {
        return new GroupReference();
    }

    /**
     * Create an instance of {@link TransducerReference }
     * 
     * @return
     *     the new instance of {@link TransducerReference }
     */
    public TransducerReference createTransducerReference() {
        return new TransducerReference();
    }

    /**
     * Create an instance of {@link TransducerPositionning }
     * 
     * @return
     *     the new instance of {@link TransducerPositionning }
     */
    public TransducerPositionning createTransducerPositionning() {
        return new TransducerPositionning();
    }

    /**
     * Create an instance of {@link MotionTrajectory }
     * 
     * @return
     *     the new instance of {@link MotionTrajectory }
     */
    public MotionTrajectory createMotionTrajectory() {
        return new MotionTrajectory();
    }

    /**
     * Create an instance of {@link TrajectoryEncodedAxis }
     * 
     * @return
     *     the new instance of {@link TrajectoryEncodedAxis }
     */
    public TrajectoryEncodedAxis createTrajectoryEncodedAxis() {
        return new TrajectoryEncodedAxis();
    }

    /**
     * Create an instance of {@link TrajectoryIncrementAxis }
     * 
     * @return
     *     the new instance of {@link TrajectoryIncrementAxis }
     */
    public TrajectoryIncrementAxis createTrajectoryIncrementAxis() {
        return new TrajectoryIncrementAxis();
    }

    /**
     * Create an instance of {@link TrajectoryTimeAxis }
     * 
     * @return
     *     the new instance of {@link TrajectoryTimeAxis }
     */
    public TrajectoryTimeAxis createTrajectoryTimeAxis() {
        return new TrajectoryTimeAxis();
    }

    /**
     * Create an instance of {@link JobField }
     * 
     * @return
     *     the new instance of {@link JobField }
     */
    public JobField createJobField() {
        return new JobField();
    }

    /**
     * Create an instance of {@link DataResult }
     * 
     * @return
     *     the new instance of {@link DataResult }
     */
    public DataResult createDataResult() {
        return new DataResult();
    }

    /**
     * Create an instance of {@link PieceParametrique }
     * 
     * @return
     *     the new instance of {@link PieceParametrique }
     */
    public PieceParametrique createPieceParametrique() {
        return new PieceParametrique();
    }

    /**
     * Create an instance of {@link Materiau }
     * 
     * @return
     *     the new instance of {@link Materiau }
     */
    public Materiau createMateriau() {
        return new Materiau();
    }

    /**
     * Create an instance of {@link Parallelepipede }
     * 
     * @return
     *     the new instance of {@link Parallelepipede }
     */
    public Parallelepipede createParallelepipede() {
        return new Parallelepipede();
    }

    /**
     * Create an instance of {@link CylindreExterne }
     * 
     * @return
     *     the new instance of {@link CylindreExterne }
     */
    public CylindreExterne createCylindreExterne() {
        return new CylindreExterne();
    }

    /**
     * Create an instance of {@link Nozzle }
     * 
     * @return
     *     the new instance of {@link Nozzle }
     */
    public Nozzle createNozzle() {
        return new Nozzle();
    }

    /**
     * Create an instance of {@link Fillet }
     * 
     * @return
     *     the new instance of {@link Fillet }
     */
    public Fillet createFillet() {
        return new Fillet();
    }

    /**
     * Create an instance of {@link PieceTeeWeld }
     * 
     * @return
     *     the new instance of {@link PieceTeeWeld }
     */
    public PieceTeeWeld createPieceTeeWeld() {
        return new PieceTeeWeld();
    }

    /**
     * Create an instance of {@link Cao2D5Plane }
     * 
     * @return
     *     the new instance of {@link Cao2D5Plane }
     */
    public Cao2D5Plane createCao2D5Plane() {
        return new Cao2D5Plane();
    }

    /**
     * Create an instance of {@link Cao2D5Cyl }
     * 
     * @return
     *     the new instance of {@link Cao2D5Cyl }
     */
    public Cao2D5Cyl createCao2D5Cyl() {
        return new Cao2D5Cyl();
    }

    /**
     * Create an instance of {@link WeldSTS }
     * 
     * @return
     *     the new instance of {@link WeldSTS }
     */
    public WeldSTS createWeldSTS() {
        return new WeldSTS();
    }

    /**
     * Create an instance of {@link Haz }
     * 
     * @return
     *     the new instance of {@link Haz }
     */
    public Haz createHaz() {
        return new Haz();
    }

    /**
     * Create an instance of {@link TeeWeld }
     * 
     * @return
     *     the new instance of {@link TeeWeld }
     */
    public TeeWeld createTeeWeld() {
        return new TeeWeld();
    }

    /**
     * Create an instance of {@link TeeWeldChamfer }
     * 
     * @return
     *     the new instance of {@link TeeWeldChamfer }
     */
    public TeeWeldChamfer createTeeWeldChamfer() {
        return new TeeWeldChamfer();
    }

    /**
     * Create an instance of {@link BackStrip }
     * 
     * @return
     *     the new instance of {@link BackStrip }
     */
    public BackStrip createBackStrip() {
        return new BackStrip();
    }

    /**
     * Create an instance of {@link NozzleWeldSetInK }
     * 
     * @return
     *     the new instance of {@link NozzleWeldSetInK }
     */
    public NozzleWeldSetInK createNozzleWeldSetInK() {
        return new NozzleWeldSetInK();
    }

    /**
     * Create an instance of {@link NozzleWeldSetInV }
     * 
     * @return
     *     the new instance of {@link NozzleWeldSetInV }
     */
    public NozzleWeldSetInV createNozzleWeldSetInV() {
        return new NozzleWeldSetInV();
    }

    /**
     * Create an instance of {@link NozzleWeldSetOnV }
     * 
     * @return
     *     the new instance of {@link NozzleWeldSetOnV }
     */
    public NozzleWeldSetOnV createNozzleWeldSetOnV() {
        return new NozzleWeldSetOnV();
    }

    /**
     * Create an instance of {@link ChamferStraight }
     * 
     * @return
     *     the new instance of {@link ChamferStraight }
     */
    public ChamferStraight createChamferStraight() {
        return new ChamferStraight();
    }

    /**
     * Create an instance of {@link ChamferV }
     * 
     * @return
     *     the new instance of {@link ChamferV }
     */
    public ChamferV createChamferV() {
        return new ChamferV();
    }

    /**
     * Create an instance of {@link ChamferU }
     * 
     * @return
     *     the new instance of {@link ChamferU }
     */
    public ChamferU createChamferU() {
        return new ChamferU();
    }

    /**
     * Create an instance of {@link ChamferDoubleV }
     * 
     * @return
     *     the new instance of {@link ChamferDoubleV }
     */
    public ChamferDoubleV createChamferDoubleV() {
        return new ChamferDoubleV();
    }

    /**
     * Create an instance of {@link ChamferDoubleU }
     * 
     * @return
     *     the new instance of {@link ChamferDoubleU }
     */
    public ChamferDoubleU createChamferDoubleU() {
        return new ChamferDoubleU();
    }

    /**
     * Create an instance of {@link ChamferXVV }
     * 
     * @return
     *     the new instance of {@link ChamferXVV }
     */
    public ChamferXVV createChamferXVV() {
        return new ChamferXVV();
    }

    /**
     * Create an instance of {@link ChamferXVU }
     * 
     * @return
     *     the new instance of {@link ChamferXVU }
     */
    public ChamferXVU createChamferXVU() {
        return new ChamferXVU();
    }

    /**
     * Create an instance of {@link ChamferXUV }
     * 
     * @return
     *     the new instance of {@link ChamferXUV }
     */
    public ChamferXUV createChamferXUV() {
        return new ChamferXUV();
    }

    /**
     * Create an instance of {@link ChamferXUU }
     * 
     * @return
     *     the new instance of {@link ChamferXUU }
     */
    public ChamferXUU createChamferXUU() {
        return new ChamferXUU();
    }

    /**
     * Create an instance of {@link ChamferXVVV }
     * 
     * @return
     *     the new instance of {@link ChamferXVVV }
     */
    public ChamferXVVV createChamferXVVV() {
        return new ChamferXVVV();
    }

    /**
     * Create an instance of {@link ChamferXVVU }
     * 
     * @return
     *     the new instance of {@link ChamferXVVU }
     */
    public ChamferXVVU createChamferXVVU() {
        return new ChamferXVVU();
    }

    /**
     * Create an instance of {@link ChamferXUUU }
     * 
     * @return
     *     the new instance of {@link ChamferXUUU }
     */
    public ChamferXUUU createChamferXUUU() {
        return new ChamferXUUU();
    }

    /**
     * Create an instance of {@link ChamferXUUV }
     * 
     * @return
     *     the new instance of {@link ChamferXUUV }
     */
    public ChamferXUUV createChamferXUUV() {
        return new ChamferXUUV();
    }

    /**
     * Create an instance of {@link ChamferJ }
     * 
     * @return
     *     the new instance of {@link ChamferJ }
     */
    public ChamferJ createChamferJ() {
        return new ChamferJ();
    }

    /**
     * Create an instance of {@link ChamferY }
     * 
     * @return
     *     the new instance of {@link ChamferY }
     */
    public ChamferY createChamferY() {
        return new ChamferY();
    }

    /**
     * Create an instance of {@link ChamferK }
     * 
     * @return
     *     the new instance of {@link ChamferK }
     */
    public ChamferK createChamferK() {
        return new ChamferK();
    }

    /**
     * Create an instance of {@link ChamferKVU }
     * 
     * @return
     *     the new instance of {@link ChamferKVU }
     */
    public ChamferKVU createChamferKVU() {
        return new ChamferKVU();
    }

    /**
     * Create an instance of {@link ChamferKUV }
     * 
     * @return
     *     the new instance of {@link ChamferKUV }
     */
    public ChamferKUV createChamferKUV() {
        return new ChamferKUV();
    }

    /**
     * Create an instance of {@link ChamferKUU }
     * 
     * @return
     *     the new instance of {@link ChamferKUU }
     */
    public ChamferKUU createChamferKUU() {
        return new ChamferKUU();
    }

    /**
     * Create an instance of {@link Transducers }
     * 
     * @return
     *     the new instance of {@link Transducers }
     */
    public Transducers createTransducers() {
        return new Transducers();
    }

    /**
     * Create an instance of {@link Transducer }
     * 
     * @return
     *     the new instance of {@link Transducer }
     */
    public Transducer createTransducer() {
        return new Transducer();
    }

    /**
     * Create an instance of {@link Sonde }
     * 
     * @return
     *     the new instance of {@link Sonde }
     */
    public Sonde createSonde() {
        return new Sonde();
    }

    /**
     * Create an instance of {@link RepereTransducer }
     * 
     * @return
     *     the new instance of {@link RepereTransducer }
     */
    public RepereTransducer createRepereTransducer() {
        return new RepereTransducer();
    }

    /**
     * Create an instance of {@link ConfigSondeSimple }
     * 
     * @return
     *     the new instance of {@link ConfigSondeSimple }
     */
    public ConfigSondeSimple createConfigSondeSimple() {
        return new ConfigSondeSimple();
    }

    /**
     * Create an instance of {@link ConfigSondePitchCatch }
     * 
     * @return
     *     the new instance of {@link ConfigSondePitchCatch }
     */
    public ConfigSondePitchCatch createConfigSondePitchCatch() {
        return new ConfigSondePitchCatch();
    }

    /**
     * Create an instance of {@link ConfigSondeTOFD }
     * 
     * @return
     *     the new instance of {@link ConfigSondeTOFD }
     */
    public ConfigSondeTOFD createConfigSondeTOFD() {
        return new ConfigSondeTOFD();
    }

    /**
     * Create an instance of {@link ConfigSondeTRL }
     * 
     * @return
     *     the new instance of {@link ConfigSondeTRL }
     */
    public ConfigSondeTRL createConfigSondeTRL() {
        return new ConfigSondeTRL();
    }

    /**
     * Create an instance of {@link DecMonoCirculaire }
     * 
     * @return
     *     the new instance of {@link DecMonoCirculaire }
     */
    public DecMonoCirculaire createDecMonoCirculaire() {
        return new DecMonoCirculaire();
    }

    /**
     * Create an instance of {@link DecMonoRectangle }
     * 
     * @return
     *     the new instance of {@link DecMonoRectangle }
     */
    public DecMonoRectangle createDecMonoRectangle() {
        return new DecMonoRectangle();
    }

    /**
     * Create an instance of {@link DecMultiLineaire }
     * 
     * @return
     *     the new instance of {@link DecMultiLineaire }
     */
    public DecMultiLineaire createDecMultiLineaire() {
        return new DecMultiLineaire();
    }

    /**
     * Create an instance of {@link DecMultiMatriciel }
     * 
     * @return
     *     the new instance of {@link DecMultiMatriciel }
     */
    public DecMultiMatriciel createDecMultiMatriciel() {
        return new DecMultiMatriciel();
    }

    /**
     * Create an instance of {@link Sabot }
     * 
     * @return
     *     the new instance of {@link Sabot }
     */
    public Sabot createSabot() {
        return new Sabot();
    }

    /**
     * Create an instance of {@link SabotPlat }
     * 
     * @return
     *     the new instance of {@link SabotPlat }
     */
    public SabotPlat createSabotPlat() {
        return new SabotPlat();
    }

    /**
     * Create an instance of {@link SabotIncline }
     * 
     * @return
     *     the new instance of {@link SabotIncline }
     */
    public SabotIncline createSabotIncline() {
        return new SabotIncline();
    }

    /**
     * Create an instance of {@link WedgeTRL }
     * 
     * @return
     *     the new instance of {@link WedgeTRL }
     */
    public WedgeTRL createWedgeTRL() {
        return new WedgeTRL();
    }

    /**
     * Create an instance of {@link CodeurTemps }
     * 
     * @return
     *     the new instance of {@link CodeurTemps }
     */
    public CodeurTemps createCodeurTemps() {
        return new CodeurTemps();
    }

    /**
     * Create an instance of {@link AxeCodeur }
     * 
     * @return
     *     the new instance of {@link AxeCodeur }
     */
    public AxeCodeur createAxeCodeur() {
        return new AxeCodeur();
    }

    /**
     * Create an instance of {@link OneAxisCoder }
     * 
     * @return
     *     the new instance of {@link OneAxisCoder }
     */
    public OneAxisCoder createOneAxisCoder() {
        return new OneAxisCoder();
    }

    /**
     * Create an instance of {@link TwoAxisCoder }
     * 
     * @return
     *     the new instance of {@link TwoAxisCoder }
     */
    public TwoAxisCoder createTwoAxisCoder() {
        return new TwoAxisCoder();
    }

    /**
     * Create an instance of {@link RollScanCoder }
     * 
     * @return
     *     the new instance of {@link RollScanCoder }
     */
    public RollScanCoder createRollScanCoder() {
        return new RollScanCoder();
    }

    /**
     * Create an instance of {@link BrasSinus }
     * 
     * @return
     *     the new instance of {@link BrasSinus }
     */
    public BrasSinus createBrasSinus() {
        return new BrasSinus();
    }

    /**
     * Create an instance of {@link NozzleCoder }
     * 
     * @return
     *     the new instance of {@link NozzleCoder }
     */
    public NozzleCoder createNozzleCoder() {
        return new NozzleCoder();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ColorMap }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link ColorMap }{@code >}
     */
    @XmlElementDecl(namespace = "", name = "ColorMap")
    public JAXBElement<ColorMap> createColorMap(ColorMap value) {
        return new JAXBElement<>(_ColorMap_QNAME, ColorMap.class, null, value);
    }

}
