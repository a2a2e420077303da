/*
 * Checks the capture report read from an acquisition folder. Job fields become report
 * informations, and indications become IIndication objects with their acceptance, sizing and
 * measured results. The first test starts from a default SampleAcquisition folder and overwrites
 * its job details and indication entries with JAXB-marshalled models. It then opens the folder
 * through the shared API and reads the report. The second test deletes the job details entry: it
 * expects the report to take the job fields of the model written in the folder, and to be empty
 * when that model has none. Each report is obtained with `report`, which closes the acquisition
 * before the assertions run.
 */
package fr.m2m.capture.review;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.review.indications.EIndicationAcceptance;
import fr.m2m.capture.review.indications.EIndicationSizing;
import fr.m2m.capture.review.indications.IDataResult;
import fr.m2m.capture.review.indications.IIndication;
import fr.m2m.resources.IEntry;
import fr.pelnenia.impact.core.utils.io.InspectionImpactDataFile;
import fr.pelnenia.impact.uimodel.DataResult;
import fr.pelnenia.impact.uimodel.EnumJobFieldType;
import fr.pelnenia.impact.uimodel.EnumSizingTypeIndication;
import fr.pelnenia.impact.uimodel.EnumStateIndication;
import fr.pelnenia.impact.uimodel.EnumUnit;
import fr.pelnenia.impact.uimodel.Indication;
import fr.pelnenia.impact.uimodel.Indications;
import fr.pelnenia.impact.uimodel.JobDetails;
import fr.pelnenia.impact.uimodel.JobField;
import fr.pelnenia.impact.uimodel.JobFields;
import fr.pelnenia.impact.uimodel.JobRecording;
import fr.pelnenia.impact.uimodel.ObjectFactory;

import jakarta.xml.bind.JAXBContext;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportTest {

    /**
     * One API instance serves every test; each test opens its own acquisition from it.
     */
    private static final ICaptureReviewAPI API = new CaptureReviewAPIGetter().getCaptureReviewAPI();

    /**
     * JUnit injects a fresh temporary directory for each test, so the folders written by the tests
     * never collide.
     */
    @TempDir
    Path dir;

    /**
     * Marshals any model of the generated package with a context built from its ObjectFactory. The
     * test then reads back what is written here in place of the entry's default content.
     */
    private static void write(IEntry entry, Object model) throws Exception {
        try (OutputStream out = entry.create()) {
            JAXBContext.newInstance(ObjectFactory.class).createMarshaller().marshal(model, out);
        }
    }

    /**
     * The field type, localized name and value set here are the three parts that `informations`
     * joins, so each field can be checked as one string.
     */
    private static JobField field(EnumJobFieldType type, String name, String value) {
        JobField field = new JobField();
        field.setFieldType(type);
        field.setLocalizedName(name);
        field.setFieldValue(value);
        return field;
    }

    /**
     * Unit NONE is read back as the unit string "none" in the assertions; callers change the unit
     * afterwards where another one is needed.
     */
    private static DataResult value(double value) {
        DataResult result = new DataResult();
        result.setValue(value);
        result.setUnit(EnumUnit.NONE);
        return result;
    }

    /**
     * assertEquals on doubles treats NaN as equal to NaN, so a result that was never written can
     * be checked against Double.NaN.
     */
    private static void assertResult(double value, String unit, IDataResult result) {
        assertEquals(value, result.getValue());
        assertEquals(unit, result.getUnit());
    }

    /** The report of the acquisition, read before it is closed. */
    private static ICaptureReport report(Path folder) throws Exception {
        // The acquisition is closed in the finally block, even when reading the report throws.
        IAcquisition acquisition = API.openAcquisition(folder.toFile());
        try {
            ICaptureReport report = acquisition.getReport();
            // Called while the acquisition is still open and its result discarded; the tests query
            // the returned report only after close.
            report.getReportInformations();
            return report;
        } finally {
            acquisition.close();
        }
    }

    /**
     * Joins type, description and value with '|', e.g. "JOB_REFERENCE|Job|J-42", so the whole list
     * can be compared in one assertion and in order.
     */
    private static List<String> informations(ICaptureReport report) {
        return report.getReportInformations().stream()
                .map(info -> info.getType() + "|" + info.getDescription() + "|" + info.getValue()).toList();
    }

    @Test
    void reportGivesTheJobDetailsFileFieldsAndTheIndicationsAsWritten() throws Exception {
        // Starts from the complete default folder; only its job details and indication entries are
        // replaced below.
        Path folder = new SampleAcquisition().writeFolder(dir.resolve("plate.capture_acq"));
        InspectionImpactDataFile file = new InspectionImpactDataFile(folder.toFile());
        JobFields fields = new JobFields();
        fields.getFields().addAll(List.of(field(EnumJobFieldType.COMPANY, "Company", "M2M"),
                field(EnumJobFieldType.JOB_REFERENCE, "Job", "J-42"),
                field(EnumJobFieldType.SYSTEM_SERIAL_NUMBER, "Serial", "SN-7")));
        JobDetails jobDetails = new JobDetails();
        jobDetails.setJobFields(fields);
        // An empty job recording is set next to the fields, so the job details written here hold
        // both parts.
        jobDetails.setJobRecording(new JobRecording());
        write(file.getJobDetailsEntry(), jobDetails);

        Indication first = new Indication();
        first.setId(1);
        first.setSalvoName("S1");
        first.setGateName("G1");
        first.setNotes("crack");
        first.setTag("T");
        first.setShot(2);
        first.getImages().add("i1.png");
        first.setStateIndication(EnumStateIndication.ACCEPT);
        first.setAutoSizing(EnumSizingTypeIndication.AUTO);
        first.setAmpPic(value(80.5));
        first.setDepthPic(value(12.25));
        // The depth's unit is switched to MM after `value` set NONE, so this result must come back
        // with the unit "mm".
        first.getDepthPic().setUnit(EnumUnit.MM);
        first.setLength(value(4));
        first.setScanStart(value(-1.5));
        Indication second = new Indication();
        second.setId(2);
        // The second indication sets only its id, shot, state and delta soundpath; its sizing and
        // other results are left unset to check their defaults.
        second.setShot(0);
        second.setStateIndication(EnumStateIndication.REJECT);
        second.setDeltaSoundpath(value(3));
        Indications indications = new Indications();
        indications.getIndication().addAll(List.of(first, second));
        write(file.getCaptureIndicationXmlEntry(), indications);

        ICaptureReport report = report(folder);
        // Informations come out in the order the fields were written, each with its field type
        // name.
        assertEquals(List.of("COMPANY|Company|M2M", "JOB_REFERENCE|Job|J-42", "SYSTEM_SERIAL_NUMBER|Serial|SN-7"),
                informations(report));
        List<IIndication> read = report.getIndications();
        assertEquals(2, read.size());
        IIndication one = read.get(0);
        // The written notes come back as the commentary, the tag as the type and the shot as the
        // peak shot.
        assertEquals(List.of(1, "S1", "G1", "crack", "T", 2, List.of("i1.png")), List.of(one.getId(),
                one.getSalvoName(), one.getGateName(), one.getCommentary(), one.getType(), one.getPeakShot(),
                one.getImages()));
        assertEquals(EIndicationAcceptance.Accepted, one.getAcceptance());
        assertEquals(EIndicationSizing.AutoSizing, one.getTypeSizing());
        assertResult(80.5, "none", one.getPeakAmplitude());
        assertResult(12.25, "mm", one.getPeakDepth());
        assertResult(4, "none", one.getLengthArea());
        assertResult(-1.5, "none", one.getScanStart());
        // Width was never set, so it reads as NaN with the unit "none".
        assertResult(Double.NaN, "none", one.getWidthArea());
        IIndication two = read.get(1);
        assertEquals(2, two.getId());
        assertEquals(EIndicationAcceptance.Rejected, two.getAcceptance());
        // No sizing type was set on the second indication, and it reads as Manual.
        assertEquals(EIndicationSizing.Manual, two.getTypeSizing());
        assertResult(3, "none", two.getDeltaSoundpath());
        assertResult(Double.NaN, "none", two.getPeakAmplitude());
    }

    @Test
    void withoutTheFilesTheReportTakesTheModelsJobFieldsAndHasNoIndications() throws Exception {
        Path folder = new SampleAcquisition().writeFolder(dir.resolve("model.capture_acq"));
        // Deleting the job details entry leaves the fields of the model written in the folder,
        // which by default hold only the operator field.
        Files.delete(new InspectionImpactDataFile(folder.toFile()).getJobDetailsEntry().getRootPath());
        // A second folder whose model has no job fields at all, also without a job details entry,
        // so its report has no information.
        Path bare = new SampleAcquisition().model(impact -> impact.getReglage().getJobDetails().setJobFields(null))
                .writeFolder(dir.resolve("bare.capture_acq"));
        Files.delete(new InspectionImpactDataFile(bare.toFile()).getJobDetailsEntry().getRootPath());

        ICaptureReport fromModel = report(folder);
        assertEquals(List.of("OPERATOR_NAME|Operator|Sample"), informations(fromModel));
        // The default sample folder writes no indication entry, so both reports have no
        // indication.
        assertTrue(fromModel.getIndications().isEmpty());
        ICaptureReport none = report(bare);
        assertTrue(none.getReportInformations().isEmpty());
        assertTrue(none.getIndications().isEmpty());
    }
}
