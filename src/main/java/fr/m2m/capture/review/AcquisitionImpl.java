/*
 * Opens a recorded inspection acquisition, which is either a directory or a single entry file, and
 * exposes its metadata, model, hardware, transducers, salvos, scan, scanner and report to review
 * code. Static helpers check, repair or read the software version of a file without building an
 * instance. The constructor rejects incompatible versions, loads the impact model and job details,
 * checks the model against the acquisition info, picks an emulated review platform from the
 * product type and opens frame access on the data file. Most views are built lazily on first call
 * and cached in fields. Salvos, the scan and the transducer-to-salvo map all depend on the
 * transducer maps filled by createTransducers, and close releases the frame access.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.CaptureInspectionPropertyManager;
import fr.pelnenia.impact.access.GeneralPlatformProperties;
import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.core.utils.io.ICompatibleVersionInfo;
import fr.pelnenia.impact.core.utils.io.IInspectionImpactDataFile;
import fr.pelnenia.impact.core.utils.io.InspectionImpactDataFile;
import fr.pelnenia.impact.core.utils.io.InspectionImpactDataFileController;
import fr.pelnenia.impact.core.utils.io.InspectionImpactDataFileEntry;
import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.Codeur;
import fr.pelnenia.impact.uimodel.CodeurMeca;
import fr.pelnenia.impact.uimodel.CodeurTemps;
import fr.pelnenia.impact.uimodel.ConfigSondePitchCatch;
import fr.pelnenia.impact.uimodel.ConfigSondeSimple;
import fr.pelnenia.impact.uimodel.ConfigSondeTOFD;
import fr.pelnenia.impact.uimodel.ConfigSondeTRL;
import fr.pelnenia.impact.uimodel.ConfigurationSonde;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Indications;
import fr.pelnenia.impact.uimodel.JobDetails;
import fr.pelnenia.impact.uimodel.MotionTrajectory;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.TrajectoryAxis;
import fr.pelnenia.impact.uimodel.TrajectoryEncodedAxis;
import fr.pelnenia.impact.uimodel.TrajectoryTimeAxis;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.uimodel.Transducers;
import fr.pelnenia.impact.util.ImpactTools;
import fr.pelnenia.impact.util.InvalidModelException;
import fr.pelnenia.impact.util.ModelImpactFileHelper;
import fr.pelnenia.impact.util.ModelVersionning;
import fr.pelnenia.impact.util.coherency.ModelCoherency;
import fr.m2m.capture.review.adapter.CaptureReviewAdapterFactory;
import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;
import fr.m2m.capture.review.platform.IHardware;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scanner.IScanner;
import fr.m2m.capture.review.specimen.IMaterial;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.CaptureHalPlatformApiProvider;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.exceptions.HALDataFileCorruptedException;
import fr.m2m.hal.exceptions.HALInvalidDataException;
import fr.m2m.hal.platform.EnumPlatform;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.io.File;
import java.io.IOException;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AcquisitionImpl implements IAcquisition
{
    /**
     * Returns the shared model file helper, initializing it with the capture review adapter
     * factory only when no singleton exists yet. Every model load in this class goes through this
     * method, so the helper is always initialized before it is used.
     */
    private static ModelImpactFileHelper getCaptureModelFileHelper()
    {
        if (ModelImpactFileHelper.getSingleton() == null) 
        {
            ModelImpactFileHelper.initialization(new CaptureReviewAdapterFactory(), new Class[0]);
        }
        return ModelImpactFileHelper.getSingleton();
    }

    /**
     * Underlying acquisition storage: an InspectionImpactDataFile for a directory or an
     * InspectionImpactDataFileEntry for a single file. All metadata getters delegate to it.
     */
    private final IInspectionImpactDataFile inspectionImpactDataFile;

    private final Impact impact;
    /**
     * Job details handed to the report; see the constructor for the order of sources, which can
     * end in null.
     */
    private final JobDetails reportJobDetails;
    private final CaptureInspectionPropertyManager inspectionPropertyManager;
    /**
     * Opened at the end of construction, owned by this instance and released by close.
     */
    private final IFrameAccess frameAccess;

    
     /**
      * Classifies a file without opening it as an acquisition. It tests validity, then version
      * compatibility, then corruption, so the first failing test decides the status: a file that
      * is both invalid and corrupted reports UNKNOWN_FILE. A directory is tested through the
      * shared controller and a plain file through a new entry.
      */
     public static EAcquisitionStatus check(File file)
     {
         if(file.isDirectory()) {
             if(!InspectionImpactDataFileController.getSingleton().isValid(file)) {
                 return EAcquisitionStatus.UNKNOWN_FILE;
             }
             else if(InspectionImpactDataFileController.getSingleton().isIncompatibleVersion(file)) {
                 return EAcquisitionStatus.VERSION_NOT_SUPPORTED;
             }
             else if(InspectionImpactDataFileController.getSingleton().isCorrupt(file)) {
                 return EAcquisitionStatus.CORRUPTED;
             }
         }
         else {
             InspectionImpactDataFileEntry entry = new InspectionImpactDataFileEntry(file);
             if(!entry.isValid()) {
                 return EAcquisitionStatus.UNKNOWN_FILE;
             }
             else if(entry.isIncompatibleVersion()) {
                 return EAcquisitionStatus.VERSION_NOT_SUPPORTED;
             }
             else if(entry.isCorrupted()) {
                 return EAcquisitionStatus.CORRUPTED;
             }
         }
         return EAcquisitionStatus.VALID;
     }
     
     /**
      * Chooses the same storage type as the constructor and returns whatever its recover call
      * reports.
      */
     public static boolean repair(File file)
     {
         IInspectionImpactDataFile dataFile;
         if(file.isDirectory()) {
             dataFile = new InspectionImpactDataFile(file);
         }
         else {
             dataFile = new InspectionImpactDataFileEntry(file);
         }
         return dataFile.recover();
     }

    /**
     * Prefers the last modification software version and falls back to the creation version when
     * that is null, so an acquisition that was never modified reports the version that created it.
     * In the directory branch, getCaptureModelFileHelper is called only so that the helper
     * singleton is initialized; its return value is discarded.
     */
    public static String readSoftwareVersion(File file)
    {
        String version;
        if(file.isDirectory()) {
            getCaptureModelFileHelper();
            version = InspectionImpactDataFileController.getSingleton().getLastModificationSoftwareVersion(file);
            if (version == null) {
                version = InspectionImpactDataFileController.getSingleton().getCreationSoftwareVersion(file);
            }
        }
        else {
            InspectionImpactDataFileEntry entry = new InspectionImpactDataFileEntry(file);
            version = entry.getLastModificationSoftwareVersion();
            if (version == null) {
                version = entry.getCreationSoftwareVersion();
            }
        }
        return version;
    }

    /**
     * Steps run in a set order. The version check comes first, so an incompatible file fails with
     * an IOException naming the required CRAPI version before any model is parsed. Frame access is
     * opened last, so a failure while loading indications can still close it. A
     * HALDataFileCorruptedException from any step is rethrown as CaptureAcqCorruptedException.
     */
    public AcquisitionImpl(File file) throws IOException
    {   
        try {
            if(file.isDirectory()) {
                inspectionImpactDataFile = new InspectionImpactDataFile(file);
            }
            else {
                inspectionImpactDataFile = new InspectionImpactDataFileEntry(file);
            }

            // VERIFICATION DE VERSION
            if(inspectionImpactDataFile.isIncompatibleVersion()) {
                ICompatibleVersionInfo info = 
                        inspectionImpactDataFile.getCompatibleCaptureVersionInfo();

                String msg = "";
                // A Less comparison produces a message asking for a version below the named one;
                // any other type asks for that version or above.
                if (info.getComparaisonType() == ICompatibleVersionInfo.ComparaisonType.Less) {
                    msg +="Use CRAPI < " + info.getVersionName();
                } 
                else {
                    msg +="Use CRAPI >= " + info.getVersionName();
                }
                throw new IOException("Incompatible Capture file ("+msg+")!");
            }

            
            // MODELE CAPTURE
            this.impact = getCaptureModelFileHelper().loadImpactModelEntry(inspectionImpactDataFile);

            // JOBDETAILS IMPACT
            if(inspectionImpactDataFile.getJobDetailsEntry().exists()) {
                // The standalone job details entry takes precedence over the copy embedded in the
                // model's reglage. The null checks cover a missing model, a missing reglage or
                // missing job details, and in those cases the field becomes null.
                this.reportJobDetails = getCaptureModelFileHelper().load(JobDetails.class, inspectionImpactDataFile.getJobDetailsEntry());
            } 
            else if (impact != null && impact.getReglage()!= null && impact.getReglage().getJobDetails() != null){
                this.reportJobDetails = impact.getReglage().getJobDetails();
            }
            else {
                this.reportJobDetails = null;
            }
            
            ModelVersionning.validateModel(impact);

            // Declared outside the try so that these properties are still available afterwards to
            // build the platform properties. They stay empty when the hardware info entry is
            // absent.
            HardwareInfoProperties hwInfoProperties = new HardwareInfoProperties();
            try {
                AcquisitionInfoProperties acqInfoProperties  = new AcquisitionInfoProperties();
                // Each optional entry is read only when present. A read failure is wrapped in
                // HALInvalidDataException, which names the entry that failed.
                if(inspectionImpactDataFile.getAcqInfoEntry().exists()) {
                    try {
                        acqInfoProperties.load(inspectionImpactDataFile.getAcqInfoEntry());
                    } catch(IOException ioe) {
                        throw new HALInvalidDataException(inspectionImpactDataFile.getAcqInfoEntry(), ioe);
                    }
                }
                
                if(inspectionImpactDataFile.getHardwareInfoEntry().exists()) {
                    try {
                        hwInfoProperties.load(inspectionImpactDataFile.getHardwareInfoEntry());
                    } catch(IOException ioe) {
                        throw new HALInvalidDataException(inspectionImpactDataFile.getHardwareInfoEntry(), ioe);
                    }
                }
                
                /* MODELE DE RELECTURE */
                ModelCoherency.checkModelRelecture(
                    /* hwInfoProperties */ null, /* reglage */ null, acqInfoProperties, impact);
                
            } 
            catch(InvalidModelException e) {
                // A coherency failure of the review model is reported against the root XML entry.
                // Only the acquisition info and the impact model take part in that check; the
                // hardware properties and reglage are passed as null.
                throw new HALInvalidDataException(inspectionImpactDataFile.getRootXmlEntry(), e);
            }

            // Supplies the platform, hardware and acquisition properties used by the platform
            // switch below, by the salvos, by the scan and by the trigger set.
            inspectionPropertyManager  = new CaptureInspectionPropertyManager(inspectionImpactDataFile);

            EnumPlatform enumPlatform;
            // Maps the recorded product type to an emulated review platform. MANTIS and GEKKO
            // types go to IGUANA_EMU, the listed PANTHER types go to PANTHER_EMU, and any other
            // type aborts construction with UnsupportedOperationException.
            switch (inspectionPropertyManager.getPlateformInfoProperties().getProductType()) {
            case MANTIS_16x64:
            case GEKKO_64x64:
            case GEKKO_32x128:
            case GEKKO_64x128:
                enumPlatform = EnumPlatform.IGUANA_EMU;
                break;
            case PANTHER_16x64:
            case PANTHER_128x128:
            case PANTHER_128x256:
            case PANTHER_32x64:
            case PANTHER_32x128:
            case PANTHER_64x64:
            case PANTHER_64x128:
            case PANTHER_64x256:
            case PANTHER_256x256:
                enumPlatform = EnumPlatform.PANTHER_EMU;
                break;
            default:
                throw new UnsupportedOperationException();
            }
            // Builds a review-only platform with this class's class loader and opens the data file
            // with platform properties derived from the hardware info read above.
            frameAccess = CaptureHalPlatformApiProvider
                    .buildPlatformForReviewOnly(this.getClass().getClassLoader(), enumPlatform)
                    .openDataEntry(inspectionImpactDataFile,
                            GeneralPlatformProperties.build(hwInfoProperties));
            
            // Indications are optional. If loading them fails, the frame access opened above is
            // closed before the exception propagates, because no instance exists afterwards on
            // which close could be called.
            try {
                if(inspectionImpactDataFile.getCaptureIndicationXmlEntry().exists()) {
                    this.indications = getCaptureModelFileHelper().load(Indications.class, inspectionImpactDataFile.getCaptureIndicationXmlEntry());
                } else {
                    indications = null;
                }
            } catch (IOException | RuntimeException e) {
                frameAccess.close();
                throw e;
            }
        }
        catch (HALDataFileCorruptedException e) {
            throw new CaptureAcqCorruptedException(e);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return inspectionImpactDataFile.getName();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getCreationSoftwareVersion()
    {
        return inspectionImpactDataFile.getCreationSoftwareVersion();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Date getCreationDate()
    {
        return inspectionImpactDataFile.getCreationDate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLastModificationSoftwareVersion()
    {
        return inspectionImpactDataFile.getLastModificationSoftwareVersion();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getLastModificationDate()
    {
        return inspectionImpactDataFile.getLastModificationDate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getSize()
    {
        return inspectionImpactDataFile.getFileSize();
    }

    @Override
    public int getCompressionFactor() {
        // Reads the compression factor from the job recording settings embedded in the model's
        // reglage, not from reportJobDetails, which may come from the separate entry.
        return impact.getReglage().getJobDetails().getJobRecording().getFactorCompression();
    }

    // ==========================================================
    /*
     * Hardware && Transducer Datas
     */
    private IHardware platform;
    
    /**
     * Created on first call from the property manager and cached for later calls.
     */
    @Override
    public IHardware getHardware() {
        if (platform == null) {
            platform = new HardwareImpl(inspectionPropertyManager);
        }
        return platform;
    }
    
    private List<ISalvo> salvos;

    // ==========================================================
    /*
     * Acquisitions Datas
     */
    public List<ISalvo> getSalvos()
    {
        // Builds one salvo per rafale of the calibration, in model order, and caches the list.
        // Callers get an unmodifiable view of it.
        if (this.salvos == null) {
            salvos = new ArrayList<ISalvo>();
            List<Rafale> rafales = impact.getCalibration().getRafales().getRafale();
            // Each index from MathUtil.count is used both to fetch the rafale and as the salvo id.
            for (int id : MathUtil.count(rafales.size())) {
                Rafale rafale = rafales.get(id);

                // For TOFD and pitch-catch transducers, the emitter and receiver maps hold
                // distinct objects, while a simple or TRL transducer is the same object in both.
                // The salvo receives the first probe of the emitting transducer and the last probe
                // of the receiving one.
                IProbe emitter = first(getEmitterMap().get(rafale.getTransducerEmission().getTransducerID()).getProbes());
                IProbe receiver = last(getReceiverMap().get(rafale.getTransducerReception().getTransducerID()).getProbes());

                // The FTP test comes before the ATFM test, so a rafale matching both becomes a
                // TfmSalvoImpl. Every salvo shares the same frame access, trigger set, scan and
                // transducer list.
                if (ImpactTools.isBalayageFTP(rafale)) {
                    salvos.add(new TfmSalvoImpl(id, impact, rafale, frameAccess, getTriggerIds(),
                            inspectionPropertyManager.getHwInfoProperties(), inspectionPropertyManager.getAcqInfoProperties(),
                            emitter, receiver, getScan(), getTransducers()));
                }
                else if(ImpactTools.isBalayageATFM(rafale)) {
                    salvos.add(new AtfmSalvoImpl(id, impact, rafale, frameAccess, getTriggerIds(),
                            inspectionPropertyManager.getHwInfoProperties(), inspectionPropertyManager.getAcqInfoProperties(),
                            emitter, receiver, getScan(), getTransducers()));
                }
                else {
                    salvos.add(new StandardSalvoImpl(id, impact, rafale, frameAccess, getTriggerIds() ,
                            inspectionPropertyManager.getHwInfoProperties(), inspectionPropertyManager.getAcqInfoProperties(),
                            emitter, receiver, getScan(), getTransducers()));
                }
            }
        }
        return Collections.unmodifiableList(this.salvos);
    }

    /**
     * Needs a non-empty list; it is used to pick the emitting probe.
     */
    public static <T> T first(List<T> list) {
        return list.get(0);
    }

    /**
     * Same precondition as first. It returns the element at size minus one, so for probes [a, b,
     * c] it returns c.
     */
    public static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Override
    public void close() throws IOException
    {
        // Releases the frame access opened by the constructor. Salvos, the scan and the live
        // trigger set all read frames through it.
        frameAccess.close();
    }

    // ==========================================================
    /*
     * Specimen Descriptions Datas
     */
    private ISpecimen specimen;
    
    /**
     * Cached trigger id set, shared by the salvos and the scan.
     */
    private Set<Integer> triggers;

    /**
     * In snapshot mode the set holds only the id of the first available frame. Otherwise it is a
     * live view: size, iteration and contains query the frame access on each call, so the set
     * reflects whatever the frame access reports at that moment.
     */
    public Set<Integer> getTriggerIds() {
        if (triggers == null) {
            if(this.inspectionPropertyManager.getAcqInfoProperties().isSnapshot()) {
                triggers = Collections.singleton(frameAccess.getAvailableFrameId(0));
            }
            else {

                /*
                 * Live view over the frames currently available in the frame access.
                 */
                triggers = new AbstractSet<Integer>() {

                    @Override
                    public Iterator<Integer> iterator() {
                        return new Iterator<Integer>() {

                            // Position in the list of available frames; each iterator starts at
                            // zero on its own.
                            private int frameIndex;

                            {
                                frameIndex = 0;
                            }

                            @Override
                            public boolean hasNext() {
                                // Compared with the current count on every call, so the iteration
                                // bound is not fixed when the iterator is created.
                                return frameIndex < frameAccess.getAvailableFrameCount();
                            }

                            @Override
                            public Integer next() {
                                // The i-th call returns the available frame id at index i-1; for
                                // example, the third call returns getAvailableFrameId(2).
                                return frameAccess.getAvailableFrameId(frameIndex++);
                            }
                        };
                    }

                    @Override
                    public int size() {
                        return frameAccess.getAvailableFrameCount();
                    }

                    @Override
                    public boolean contains(Object o) {
                        // Membership is asked of the frame access directly rather than found by
                        // walking the iteration.
                        return frameAccess.isFrameAvailable((Integer) o);
                    }
                };
            }
        }
        return this.triggers;
    }

    @Override
    public ISpecimen getSpecimen()
    {
        if (this.specimen == null) {
            // Built lazily from the piece of the preparation model. The transducer getters need
            // its material before any transducer can be created.
            this.specimen = ObjectFactory.createSpecimen(impact.getPrepVerif().getPiece());
        }

        return this.specimen;
    }

    // ==========================================================
    /*
     * Transducers Descriptions Datas
     */
    private List<ITransducer> transducers;

    /**
     * Maps a transducer id to the object acting as emitter. It holds the same objects as
     * receiverMap, except for TOFD and pitch-catch transducers.
     */
    private Map<String, ITransducer> emitterMap;

    private Map<String, ITransducer> receiverMap;

    public List<ITransducer> getTransducers()
    {
        // Each of the three lazy getters checks only its own field, but createTransducers fills
        // all three at once, so whichever getter runs first builds them for the others.
        if(this.transducers == null) {
            createTransducers(impact.getPrepVerif().getTransducers(), 
                    getSpecimen().getMaterial());
        }

        return Collections.unmodifiableList(this.transducers);
    }
    
    private Map<String, ITransducer> getEmitterMap()
    {
        if (this.emitterMap == null) {
            createTransducers(impact.getPrepVerif().getTransducers(),
                    getSpecimen().getMaterial());
        }
        return this.emitterMap;
    }

    private Map<String, ITransducer> getReceiverMap()
    {
        if (this.receiverMap == null) {
            createTransducers(impact.getPrepVerif().getTransducers(),
 getSpecimen().getMaterial());
        }
        return this.receiverMap;
    }

    /**
     * Rebuilds the list and both maps from scratch each time it runs. Simple and TRL transducers
     * yield one object registered in both maps. TOFD and pitch-catch transducers yield two
     * separate objects, an emitter and a receiver, and both are added to the list. For example,
     * two simple transducers and one TOFD transducer give four list entries and three keys in each
     * map. Any other probe configuration throws UnsupportedOperationException.
     */
    private void createTransducers(Transducers transducers,
 IMaterial material)
    {
        this.transducers = new ArrayList<ITransducer>(); 

        // LinkedHashMap keeps the model's transducer order. A duplicate transducer id replaces the
        // earlier map entry, while both objects remain in the list.
        this.emitterMap   = new LinkedHashMap<String, ITransducer>();
        this.receiverMap  = new LinkedHashMap<String, ITransducer>();

        for(Transducer transducer : transducers.getTransducer()) {

            ConfigurationSonde configSonde = 
                    transducer.getSonde().getConfigurationSonde();

                    if(configSonde instanceof ConfigSondeSimple || 
                            configSonde instanceof ConfigSondeTRL) {
                        ITransducer ts = ObjectFactory.createTransducer(transducer, material);
                        this.transducers.add(ts);
                        this.emitterMap.put(transducer.getTransducerID(), ts);
                        this.receiverMap.put(transducer.getTransducerID(), ts);
                    }
                        
                    else if(configSonde instanceof ConfigSondeTOFD || 
                            configSonde instanceof ConfigSondePitchCatch) {
                        ITransducer et = ObjectFactory.createTransducer(transducer, material);
                        ITransducer rt = ObjectFactory.createTransducer(transducer, material);

                        this.transducers.add(et);
                        this.transducers.add(rt);

                        this.emitterMap.put(transducer.getTransducerID(), et);
                        this.receiverMap.put(transducer.getTransducerID(), rt);
                    }

                    else {
                        throw new UnsupportedOperationException();
                    }

        }
    }


    /**
     * Maps each emitter and receiver object used by a rafale to that rafale's index; it is passed
     * to the scan.
     */
    private Map<ITransducer, Integer> transducerToSalvoIdMap;

    private Map<ITransducer, Integer> getTransducerToSalvoIdMap() 
    {
        if (transducerToSalvoIdMap == null) {

            transducerToSalvoIdMap = new LinkedHashMap<ITransducer, Integer>();

            List<Rafale> rafales = impact.getCalibration().getRafales().getRafale();

            for (int id : MathUtil.count(rafales.size())) {
                Rafale rafale = rafales.get(id);
                ITransducer et = getEmitterMap().get(rafale.getTransducerEmission().getTransducerID());
                // When a transducer appears in several rafales, the later index overwrites the
                // earlier one, so each transducer keeps the id of the last rafale that uses it.
                // For a simple transducer the emitter and receiver are the same key, so the second
                // put only rewrites that entry.
                transducerToSalvoIdMap.put(et, id);
                ITransducer rt = getReceiverMap().get(rafale.getTransducerReception().getTransducerID());
                transducerToSalvoIdMap.put(rt, id);
            }
        }

        return transducerToSalvoIdMap;
    }

    // ==========================================================
    /*
     * Report Datas
     */
    private ICaptureReport captureReport;

    @Override
    public ICaptureReport getReport() {
        if(captureReport == null) {
            // Combines the job details chosen in the constructor with the optional indications;
            // either may be null.
            captureReport = new CaptureReport(this.reportJobDetails, this.indications);
        }
        return captureReport;
    }
    
    private IScan scan;
    
    /**
     * Loaded in the constructor from the capture indication entry, or null when that entry is
     * absent.
     */
    private final Indications indications; 

    public IScan getScan() {
        if (this.scan == null) {

            // The first trajectory axis decides the scan type. A time axis builds a TimeScanImpl,
            // and an encoded axis builds an EncodedScanImpl that also takes the second axis and
            // the scanner. Any other axis throws UnsupportedOperationException. Building the scan
            // also creates the trigger set, specimen, transducers and transducer-to-salvo map if
            // they do not exist yet.
            MotionTrajectory trajectory = impact.getReglage().getMotion().getTrajectory();
            TrajectoryAxis firstAxis = trajectory.getFirstAxis();
            if (firstAxis instanceof TrajectoryTimeAxis) {
                this.scan = new TimeScanImpl(impact, (TrajectoryTimeAxis) firstAxis, frameAccess, getTriggerIds(),
                        inspectionPropertyManager.getAcqInfoProperties(), getSpecimen(), getTransducers(), getTransducerToSalvoIdMap());
            }
            else if (firstAxis instanceof TrajectoryEncodedAxis) {
                TrajectoryAxis secondAxis = trajectory.getSecondAxis();
                this.scan = new EncodedScanImpl(impact, firstAxis, secondAxis, frameAccess, getTriggerIds(),
                        inspectionPropertyManager.getAcqInfoProperties(), getSpecimen(), getTransducers(), getTransducerToSalvoIdMap(), getScanner());
            }
            else {
                throw new UnsupportedOperationException();
            }
        }
        return this.scan;
    }

    private IScanner scanner;
    
    @Override
    public IScanner getScanner() {
        if (this.scanner == null) {
            // A mechanical encoder yields a scanner. A time encoder leaves the field null, so for
            // time-based acquisitions this method returns null on every call.
            Codeur codeur = impact.getPrepVerif().getCodeur();
            if(codeur instanceof CodeurMeca) {
                this.scanner = ObjectFactory.createScanner((CodeurMeca) codeur);
            }
            else if(codeur instanceof CodeurTemps) {
                // time-based acquisition: no scanner
            }
            else {
                throw new UnsupportedOperationException();
            }
        }
        return this.scanner;
    }

    /**
     * Reads the same snapshot flag that decides how getTriggerIds builds its set.
     */
    public boolean isSnapshot() {
        return this.inspectionPropertyManager.getAcqInfoProperties().isSnapshot();
    }
}
