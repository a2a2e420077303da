/*
 * Checks that the description parts of an opened acquisition, its hardware, specimen and
 * transducers, give back what was written into the sample's platform file and Impact model. Each
 * test either rewrites the plateformInfo.properties file of a written folder or edits the sample's
 * model through a Consumer before writing, then opens the folder and compares the getters with the
 * written values. Several checks cover values the API derives rather than copies: chamfer
 * half-angles and heights, the refracted angle of a wedge, gains in dB and the split of a TOFD
 * transducer into two.
 */
package fr.m2m.capture.review;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.m2m.capture.review.platform.EPlatformType;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.capture.review.platform.IHardware;
import fr.m2m.capture.review.specimen.EGeometryType;
import fr.m2m.capture.review.specimen.EHazType;
import fr.m2m.capture.review.specimen.EWeldOrientation;
import fr.m2m.capture.review.specimen.EWeldSymmetry;
import fr.m2m.capture.review.specimen.IAssembly;
import fr.m2m.capture.review.specimen.IBasicWeld;
import fr.m2m.capture.review.specimen.INozzleWeld;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.specimen.IWeldPairChamfer;
import fr.m2m.capture.review.specimen.IWeldVChamfer;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.IAngledWedge;
import fr.m2m.capture.review.transducer.ICircularDicing;
import fr.m2m.capture.review.transducer.IElementBalancing;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.IRectangularDicing;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.pelnenia.impact.access.PlateformProperties;
import fr.pelnenia.impact.uimodel.*;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DescriptionTest {

    private static final ICaptureReviewAPI API = new CaptureReviewAPIGetter().getCaptureReviewAPI();

    @TempDir
    Path dir;

    private IAcquisition open(Path path) throws IOException {
        return API.openAcquisition(path.toFile());
    }

    /**
     * The consumer edits the sample's default Impact model before it is written, so each test
     * changes only what it checks; the folder is named after the given name.
     */
    private IAcquisition open(String name, Consumer<Impact> model) throws IOException {
        return open(new SampleAcquisition().model(model).writeFolder(dir.resolve(name + ".capture_acq")));
    }

    /**
     * Overwrites the whole file with these properties; a null comment writes no comment line.
     */
    private static void store(Properties properties, Path file) throws IOException {
        try (OutputStream out = Files.newOutputStream(file)) {
            properties.store(out, null);
        }
    }

    @Test
    void hardwareGivesTheWrittenPlatformPropertiesAndReadsOldPlatformTypes() throws IOException {
        // The sample writes a platform file for a PANTHER_64x128; the test adds a revision and a
        // calibration date to that file and writes it back before opening.
        Path folder = new SampleAcquisition().productType(EProductType.PANTHER_64x128)
                .writeFolder(dir.resolve("panther.capture_acq"));
        Path file = folder.resolve("plateformInfo.properties");
        PlateformProperties written = new PlateformProperties();
        written.load(file.toFile());
        Date calibration = Date.from(Instant.parse("2024-01-15T09:30:00Z"));
        written.setProductRevision("C");
        written.setCalibrationDate(calibration);
        store(written, file);

        IHardware hardware = open(folder).getHardware();
        assertEquals(EProductType.PANTHER_64x128, hardware.getProductType());
        // The platform type follows from the product type alone.
        assertEquals(EPlatformType.PANTHER, hardware.getPlatformType());
        assertEquals(written.getSN(), hardware.getSerialNumber());
        assertEquals("C", hardware.getProductRevision());
        assertEquals(calibration, hardware.getCalibrationDate());

        // A file holding only platformType still opens: MANTIS maps to the MANTIS_16x64 product,
        // the missing serial number and revision read as N/A and the missing calibration date as
        // null.
        Properties old = new Properties();
        old.setProperty("platformType", "MANTIS");
        store(old, file);
        hardware = open(folder).getHardware();
        assertEquals(EProductType.MANTIS_16x64, hardware.getProductType());
        assertEquals(EPlatformType.MANTIS, hardware.getPlatformType());
        assertEquals("N/A", hardware.getSerialNumber());
        assertEquals("N/A", hardware.getProductRevision());
        assertNull(hardware.getCalibrationDate());
    }

    /**
     * A full cylinder, 360 degrees of sector and 500 long, with the given outer radius, wall
     * thickness and weld orientation.
     */
    static CylindreExterne cylinder(double radius, double thickness, EnumOrientation orientation) {
        CylindreExterne cylinder = new CylindreExterne();
        cylinder.setLongueur(500);
        cylinder.setRayonExterne(radius);
        cylinder.setEpaisseur(thickness);
        cylinder.setSecteurAngulaire(360);
        cylinder.setOrientation(orientation);
        return cylinder;
    }

    /**
     * Replaces the geometry of the sample's piece and sets a fixed material; the cast holds only
     * because the sample's piece is a PieceParametrique.
     */
    private static void specimen(Impact impact, Geometrie geometry, Chamfer chamfer, Haz haz) {
        PieceParametrique piece = (PieceParametrique) impact.getPrepVerif().getPiece();
        piece.setGeometrie(geometry);
        // A weld is set only with a chamfer; the haz may stay null, which the pipe case reads back
        // as no haz.
        if (chamfer != null) {
            WeldSTS weld = new WeldSTS();
            weld.setChamfer(chamfer);
            weld.setHaz(haz);
            piece.setWeld(weld);
        }
        Materiau material = new Materiau();
        // Longitudinal and transverse velocities, read back as the LW and SW wave speeds.
        material.setVitesseL(5920);
        material.setVitesseT(3250);
        piece.setMateriau(material);
    }

    @Test
    void specimenGivesTheWrittenGeometryMaterialWeldChamfersAndHaz() throws IOException {
        ISpecimen plate = open("plate", impact -> {
            Parallelepipede plane = new Parallelepipede();
            plane.setLongueur(300);
            plane.setLargeur(150);
            plane.setEpaisseur(25);
            // Single V on a 25 thick plate: gap 2, root face 1.5, full opening 60 degrees.
            ChamferV v = new ChamferV();
            v.setSpacing(2);
            v.setS(1.5);
            v.setAngle(60);
            Haz haz = new Haz();
            // ALONG_BEVEL reads back as the CHAMFER haz type.
            haz.setHazType(EnumHazType.ALONG_BEVEL);
            haz.setWidth(3);
            specimen(impact, plane, v, haz);
        }).getSpecimen();
        assertEquals("Plate", plate.getName());
        assertEquals(EGeometryType.PLANE, plate.getGeometry().type());
        assertEquals(25, plate.getGeometry().getThickness());
        assertEquals(5920, plate.getMaterial().getWaveSpeed(EWaveType.LW));
        assertEquals(3250, plate.getMaterial().getWaveSpeed(EWaveType.SW));
        IBasicWeld weld = (IBasicWeld) plate.getWeld();
        assertEquals(EWeldOrientation.ALONG, weld.getOrientation());
        assertEquals(EWeldSymmetry.SYMMETRIC, weld.getSymmetry());
        assertEquals(2, weld.getGap());
        IWeldVChamfer top = (IWeldVChamfer) weld.getTopChamfer();
        assertEquals(30, top.getAngle(), 1e-9, "half the opening of a symmetric V");
        assertEquals(25 - 1.5, top.getHeight(), 1e-9, "thickness less the root face");
        // Width at the top of the V: tan 30° × 23.5 ≈ 0.577 × 23.5 ≈ 13.57.
        assertEquals(Math.tan(Math.toRadians(30)) * 23.5, top.getWidth(), 1e-9);
        // A single V has no bottom chamfer.
        assertNull(weld.getBottomChamfer());
        assertEquals(EHazType.CHAMFER, weld.getHaz().getType());
        assertEquals(3, weld.getHaz().getWidth());

        ISpecimen pipe = open("pipe", impact -> {
            // Double V on a 30 thick pipe: gap 1, root face 2, lower part height 12, openings 40
            // and 60 degrees.
            ChamferDoubleV doubleV = new ChamferDoubleV();
            doubleV.setSpacing(1);
            doubleV.setS(2);
            doubleV.setH2(12);
            doubleV.setAngle1(40);
            doubleV.setAngle2(60);
            specimen(impact, cylinder(150, 30, EnumOrientation.ACROSS), doubleV, null);
        }).getSpecimen();
        assertEquals(EGeometryType.CYLINDER, pipe.getGeometry().type());
        assertEquals(150, pipe.getGeometry().asCylinder().getExternalRadius());
        assertEquals(30, pipe.getGeometry().getThickness());
        weld = (IBasicWeld) pipe.getWeld();
        assertEquals(EWeldOrientation.ACROSS, weld.getOrientation());
        assertEquals(1, weld.getGap());
        assertNull(weld.getHaz());
        @SuppressWarnings("unchecked")
        IWeldPairChamfer<IWeldVChamfer> pair = (IWeldPairChamfer<IWeldVChamfer>) weld.getTopChamfer();
        // The upper V spans 30 − 12 = 18 at half of 40, 20 degrees; the lower V spans 12 − 2 = 10
        // at half of 60, 30 degrees; together 18 + 10 = 28, the thickness less the root face.
        assertEquals(30 - 12, pair.getTopChamfer().getHeight(), 1e-9);
        assertEquals(20, pair.getTopChamfer().getAngle(), 1e-9);
        assertEquals(12 - 2, pair.getBottomChamfer().getHeight(), 1e-9);
        assertEquals(30, pair.getBottomChamfer().getAngle(), 1e-9);
        assertEquals(30 - 2, pair.getHeight(), 1e-9);

        ISpecimen nozzle = open("nozzle", impact -> {
            // Main cylinder radius 400 and thickness 40, branch radius 100 and thickness 15, with
            // a fillet of radii 5 and 8 and no chamfer, so the piece gets no WeldSTS.
            Nozzle assembly = new Nozzle();
            assembly.setMainCylinder(cylinder(400, 40, EnumOrientation.ALONG));
            assembly.setSecondCylinder(cylinder(100, 15, EnumOrientation.ALONG));
            assembly.setControlType(EnumControlType.MAIN);
            Fillet fillet = new Fillet();
            fillet.setInnerRadius(5);
            fillet.setOuterRadius(8);
            assembly.setFillet(fillet);
            specimen(impact, assembly, null, null);
        }).getSpecimen();
        IAssembly assembly = nozzle.getGeometry().asAssembly();
        assertEquals(EGeometryType.ASSEMBLY, assembly.type());
        assertEquals(400, assembly.getMainGeometry().asCylinder().getExternalRadius());
        // The assembly's thickness is its main cylinder's, 40, not the branch's 15.
        assertEquals(40, assembly.getThickness());
        assertEquals(100, assembly.getSecondaryGeometry().asCylinder().getExternalRadius());
        assertEquals(15, assembly.getSecondaryGeometry().getThickness());
        // With no chamfer, the weld comes back as a nozzle weld carrying the fillet radii.
        INozzleWeld fillet = (INozzleWeld) nozzle.getWeld();
        assertEquals(5, fillet.getInnerRadius());
        assertEquals(8, fillet.getOutterRadius());
    }

    /**
     * Fixed size and a 2330 wedge velocity; only the incidence angle and wave type vary between
     * callers.
     */
    private static Sabot angledWedge(double angle, EnumTypeOnde wave) {
        SabotIncline incline = new SabotIncline();
        incline.setLongueur(40);
        incline.setLargeur(20);
        incline.setVitesse(2330);
        incline.setHa(12);
        incline.setHb(8);
        incline.setA(25);
        incline.setAngle(angle);
        incline.setTypeOnde(wave);
        Sabot sabot = new Sabot();
        sabot.setGeometrieSabot(incline);
        return sabot;
    }

    @Test
    void transducersGiveTheWrittenProbeWedgeAndBalancingAndATofdPairGivesTwo() throws IOException {
        List<ITransducer> transducers = open("probes", impact -> {
            // The sample's first transducer gets a 2.25 MHz frequency, a 0.75 pitch, a 36 degree
            // shear-wave wedge and a balancing.
            Transducer pa = impact.getPrepVerif().getTransducers().getTransducer().get(0);
            pa.getSonde().setFreqCentrale(2.25e6);
            ((DecMultiLineaire) pa.getSonde().getDecoupage()).setPitch(0.75);
            pa.setSabot(angledWedge(36, EnumTypeOnde.ONDE_T));
            Equilibrage balancing = new Equilibrage();
            // Channel 3 is disabled and channel 5 defective; amplification factors are written for
            // channels 0 and 1 only.
            balancing.getDisabledChannels().add(3);
            balancing.getDefectiveChannels().add(5);
            balancing.getAmplicationParVoie().addAll(List.of(1.0, 10.0));
            pa.setEquilibrage(balancing);
            ((PieceParametrique) impact.getPrepVerif().getPiece()).getMateriau().setVitesseT(3250);

            DecMonoCirculaire disc = new DecMonoCirculaire();
            disc.setDiametre(6);
            Sonde sonde = new Sonde();
            sonde.setFreqCentrale(10e6);
            sonde.setDecoupage(disc);
            // The TOFD configuration makes the API give this one model transducer as an emitter
            // and a receiver.
            sonde.setConfigurationSonde(new ConfigSondeTOFD());
            Transducer tofd = new Transducer();
            tofd.setTransducerID("T2");
            tofd.setIdNom("TOFD 10MHz");
            tofd.setSonde(sonde);
            tofd.setSabot(angledWedge(45, EnumTypeOnde.ONDE_L));
            tofd.setRepereTransducer(pa.getRepereTransducer());
            tofd.setReglageHardTransducer(pa.getReglageHardTransducer());
            impact.getPrepVerif().getTransducers().getTransducer().add(tofd);
        }).getTransducers();

        // Two transducers in the model give three: the first one plus the TOFD's emitter and
        // receiver.
        assertEquals(3, transducers.size());
        ITransducer pa = transducers.get(0);
        assertEquals("PA 5L16", pa.getName());
        assertEquals(2.25e6, pa.getFrequency());
        IProbe probe = pa.getProbes().get(0);
        IRectangularDicing dicing = probe.getElementDicing().asRectangularDicing();
        // The element count comes from the sample's dicing, left unchanged apart from the pitch.
        assertEquals(SampleAcquisition.ELEMENTS, dicing.getElementCount());
        assertEquals(0.75, dicing.getLongitudinalPitch());
        IAngledWedge wedge = pa.getWedge().asAngledWedge();
        assertEquals(36, wedge.getIncidentAngle());
        assertEquals(2330, wedge.getLWSpeed());
        assertEquals(EWaveType.SW, wedge.getWaveType());
        // sin r = sin 36° × 3250 / 2330 ≈ 0.588 × 1.395 ≈ 0.820, so the refracted angle is about
        // 55.1 degrees.
        assertEquals(Math.sin(Math.toRadians(36)) / 2330, Math.sin(Math.toRadians(wedge.getRefractedAngle())) / 3250,
                1e-12, "Snell's law with the specimen's shear velocity");
        IElementBalancing balancing = probe.getElementBalacing();
        assertEquals(Set.of(3), balancing.getDisabledElements());
        assertEquals(Set.of(5), balancing.getDefectiveElements());
        Map<Integer, Double> gains = balancing.getGainMap();
        // One entry per element, though only two factors were written.
        assertEquals(SampleAcquisition.ELEMENTS, gains.size());
        // Factors 1.0 and 10.0 give 0 and 20 dB, matching 20·log10 of the factor; element 2, with
        // no factor, gives 0.
        assertEquals(List.of(0.0, 20.0, 0.0), List.of(gains.get(0), gains.get(1), gains.get(2)), "dB, 0 when unset");

        ITransducer emitter = transducers.get(1), receiver = transducers.get(2);
        // Two distinct objects, yet each repeats the TOFD's name, frequency, wedge and circular
        // element of diameter 6.
        assertNotSame(emitter, receiver);
        for (ITransducer tofd : List.of(emitter, receiver)) {
            assertEquals("TOFD 10MHz", tofd.getName());
            assertEquals(10e6, tofd.getFrequency());
            assertEquals(45, tofd.getWedge().asAngledWedge().getIncidentAngle());
            assertEquals(6, ((ICircularDicing) tofd.getProbes().get(0).getElementDicing()).getDiameter());
        }
    }
}
