/*
 * Derives the coordinate frames and positioning data of a scan from an Impact configuration, read
 * mostly through GekkoPosUtil. The specimen frame comes from the control offsets alone. The group
 * frame adds motion offsets computed from the group offset on each scan axis. Each transducer
 * frame adds a second motion offset from that transducer's own offsets, then rotates by the probe
 * orientation. Every frame branches on the specimen type: Plane and Tee use Cartesian offsets,
 * while Cylindric and Nozzle read offsets as radius, angle in degrees and height. Twin probes are
 * split into a first and second transducer by salvo order in the transducer map, which shifts
 * their offsets and turns the second one by half a turn.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.GekkoPosUtil;
import fr.pelnenia.impact.uimodel.Cao2D5Cyl;
import fr.pelnenia.impact.uimodel.ConfigSondePitchCatch;
import fr.pelnenia.impact.uimodel.ConfigSondeTOFD;
import fr.pelnenia.impact.uimodel.ConfigurationSonde;
import fr.pelnenia.impact.uimodel.CylindreExterne;
import fr.pelnenia.impact.uimodel.EnumOrigin;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.PieceTeeWeld;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.TransducerPositionning;
import fr.pelnenia.impact.uimodel.TransducerReference;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.geom.GlobalPointDTO;
import fr.m2m.capture.review.geom.ReferenceDTO;
import fr.m2m.capture.review.geom.VectorDTO;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.EAxisSign;
import fr.m2m.capture.review.scan.ESpecimenOrigin;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scan.IScanRecording;
import fr.m2m.capture.review.specimen.EGeometryFace;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract implementation of a scan.
 */
public abstract class AScanImpl implements IScan {
    /**
     * Configuration model that every computation queries; the specimen type, axis directions,
     * offsets and salvos all come from it.
     */
    public final Impact impact;
    /**
     * Frame source handed unchanged to the recording built in getRecording.
     */
    public final IFrameAccess frameAccess;

    /**
     * Passed only to the recording built in getRecording.
     */
    public final Set<Integer> triggerIds;
    /**
     * Passed only to the recording built in getRecording.
     */
    public final AcquisitionInfoProperties acqInfoProperties;

    /**
     * Specimen whose geometry is returned, or split into main and secondary parts, by
     * getInspectedGeometry.
     */
    public final ISpecimen specimen;
    /**
     * Its size decides whether a group offset applies: with one transducer or none, getGroupOffset
     * returns zero.
     */
    public final List<ITransducer> transducers;

    /**
     * Maps each transducer to its salvo id; both transducers of a twin probe share one id. Every
     * lookup unboxes the value to an int, so a transducer missing from the map raises a
     * NullPointerException. The map's iteration order decides which twin is the first.
     */
    public final Map<ITransducer, Integer> transducerToSalvoIdMap;
    /**
     * Built on the first call to getRecording and then reused.
     */
    private IScanRecording scanRecording = null;

    /**
     * Stores each argument by reference without copying, so later changes to the set, list or map
     * passed in are seen by this scan.
     */
    public AScanImpl(Impact impact, IFrameAccess frameAccess, Set<Integer> triggerIds, AcquisitionInfoProperties acqInfoProperties, ISpecimen specimen, List<ITransducer> transducers,
            Map<ITransducer, Integer> transducerToSalvoIdMap) {
        this.impact = impact;
        this.frameAccess = frameAccess;
        this.triggerIds = triggerIds;
        this.acqInfoProperties = acqInfoProperties;
        this.specimen = specimen;
        this.transducers = transducers;
        this.transducerToSalvoIdMap = transducerToSalvoIdMap;
    }

    /**
     * Role of a transducer within its probe, as chosen by getConfigSondeType. It drives the sign
     * of the half-spacing shift in getTransducerOffset, the shift in getTransducerScanReference
     * and the extra half turn in getTransducerOrientation.
     */
    protected enum ConfigSondeType {
        SINGLE, // A transducer that is not part of a ConfigSondeTOFD or ConfigSondePitchCatch
        TWIN_1, // The first transducer of a ConfigSondeTOFD or ConfigSondePitchCatch
        TWIN_2; // The second transducer of a ConfigSondeTOFD or ConfigSondePitchCatch
    }

    /**
     * Looks up the salvo of the transducer, then the probe configuration of that salvo. TOFD and
     * pitch-catch probes yield TWIN_1 or TWIN_2, and any other configuration yields SINGLE.
     */
    public ConfigSondeType getConfigSondeType(ITransducer transducer) {
        int salvoId = transducerToSalvoIdMap.get(transducer);
        // First, check the configuration of the probe used by the salvo :
        ConfigurationSonde configSonde = GekkoPosUtil.getTransducer(impact, salvoId).getSonde().getConfigurationSonde();
        // Only these two configurations are split into two roles; any other configuration, even a
        // null one, falls through to SINGLE.
        if ((configSonde instanceof ConfigSondeTOFD) || (configSonde instanceof ConfigSondePitchCatch)) {
            // Then check whether it is the first transducer of its salvo in the map :
            boolean isFirst = transducerToSalvoIdMap.entrySet().stream()
                    .filter(entry -> entry.getValue() == salvoId)
                    .findFirst()
                    .get()
                    .getKey()
                    == transducer;
            if (isFirst) {
                return ConfigSondeType.TWIN_1;
            } else {
                return ConfigSondeType.TWIN_2;
            }
        }
        return ConfigSondeType.SINGLE;
    }

    /**
     * Builds the specimen frame from the control offsets only. The axes are the scanning,
     * increment and vertical directions, expressed as Cartesian vectors.
     */
    public fr.m2m.capture.review.geometry.IReference getSpecimenReference() {
        double[] controlOffsets = GekkoPosUtil.getControlOffsets(impact);

        fr.m2m.capture.review.geometry.IReference specimenReference = null;
        // Any specimen type other than the four listed throws UnsupportedOperationException, so
        // the reference is never returned null.
        switch (GekkoPosUtil.getSpecimenType(impact)) {
            case Plane:
            case Tee:
                // On plane and tee specimens the three control offsets are used directly as the x,
                // y and z of the origin.
                double xc0 = controlOffsets[0];
                double yc0 = controlOffsets[1];
                double zc0 = controlOffsets[2];
                specimenReference = new ReferenceDTO(
                        new GlobalPointDTO(xc0, yc0, zc0),
                        getDirectionVector(GekkoPosUtil.getScanningDirection(impact)),
                        getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)),
                        getDirectionVector(GekkoPosUtil.getVerticalDirection(impact)));
                break;
            case Cylindric:
            case Nozzle:
                // On cylindrical specimens the control offsets are read as radius, angle in
                // degrees and height. The angle is converted to radians for the trigonometry and
                // for getDirectionVectorCyl.
                double radiusC0 = controlOffsets[0];
                double theta = Math.toRadians(controlOffsets[1]);
                double heightC0 = controlOffsets[2];
                // The origin is the height taken along the Radius direction at theta, with the
                // radius placed on y. For example, radius 5, angle 90 degrees and height 2 give
                // (2, 5, about 0).
                specimenReference = new ReferenceDTO(
                        new GlobalPointDTO(heightC0 * Math.sin(theta), radiusC0, -heightC0 * Math.cos(theta)),
                        getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), theta),
                        getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), theta),
                        getDirectionVectorCyl(GekkoPosUtil.getVerticalDirection(impact), theta));
                break;
            default:
                throw new UnsupportedOperationException();
        }

        return specimenReference;
    }

    /**
     *
     * @return the reference of the group of transducers of the scan
     */
    public fr.m2m.capture.review.geometry.IReference getGroupScanReference() {
        // The group offsets on the scanning and increment axes feed getMotionOffsets. That call
        // turns them into the displacement from the specimen origin to the group origin.
        double xgr = getGroupOffset(getMainAxisDirection());
        double ygr = getGroupOffset(getSecondAxisDirection());
        double[] controlOffsets = GekkoPosUtil.getControlOffsets(impact);
        double[] motionOffsets = GekkoPosUtil.getMotionOffsets(impact, xgr, ygr);

        fr.m2m.capture.review.geometry.IReference groupScanReference = null;
        switch (GekkoPosUtil.getSpecimenType(impact)) {
            case Plane:
            case Tee:
                double xc0 = controlOffsets[0];
                double yc0 = controlOffsets[1];
                double zc0 = controlOffsets[2];
                double xm0 = motionOffsets[0];
                double ym0 = motionOffsets[1];
                double zm0 = motionOffsets[2];
                // Cartesian case: the group origin is the control origin plus the motion
                // displacement, and the axes are the same as the specimen frame's.
                groupScanReference = new ReferenceDTO(
                        new GlobalPointDTO(xc0 + xm0, yc0 + ym0, zc0 + zm0),
                        getDirectionVector(GekkoPosUtil.getScanningDirection(impact)),
                        getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)),
                        getDirectionVector(GekkoPosUtil.getVerticalDirection(impact)));
                break;
            case Cylindric:
            case Nozzle:
                double radiusC0 = controlOffsets[0];
                double theta = Math.toRadians(controlOffsets[1]);
                double heightC0 = controlOffsets[2];
                double radiusM0 = motionOffsets[0];
                double thetaM0 = Math.toRadians(motionOffsets[1]);
                double heightM0 = motionOffsets[2];
                // Cylindrical case: radii, angles and heights are added component-wise before the
                // sine and cosine are applied, so the axes turn with the combined angle theta +
                // thetaM0. For example, a control angle of 30 degrees and a motion angle of 15
                // degrees place the group at 45 degrees.
                groupScanReference = new ReferenceDTO(
                        new GlobalPointDTO((heightC0 + heightM0) * Math.sin(theta + thetaM0), radiusC0 + radiusM0, -(heightC0 + heightM0) * Math.cos(theta + thetaM0)),
                        getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), theta + thetaM0),
                        getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), theta + thetaM0),
                        getDirectionVectorCyl(GekkoPosUtil.getVerticalDirection(impact), theta + thetaM0));
                break;
            default:
                throw new UnsupportedOperationException();
        }

        return groupScanReference;
    }

    public List<ITransducer> getTransducers() {
        return transducers;
    }

    /**
     * Builds one transducer's frame by chaining three displacements: control offsets, the group's
     * motion offsets and the transducer's own offsets (through getMotionOffsets again). The scan
     * and index axes are rotated by the probe orientation, and twin transducers are also shifted
     * along their rotated scan axis.
     */
    public fr.m2m.capture.review.geometry.IReference getTransducerScanReference(ITransducer transducer) {
        int salvoId = transducerToSalvoIdMap.get(transducer);
        // The positioning is read here for its probe center spacing (getPcs), which sets the size
        // of the twin shift.
        TransducerPositionning transducerPositionning = GekkoPosUtil.findTransducerPositionning(impact, salvoId);

        double xgr = getGroupOffset(getMainAxisDirection());
        double ygr = getGroupOffset(getSecondAxisDirection());
        double xtr = getTransducerOffset(transducer, getMainAxisDirection());
        double ytr = getTransducerOffset(transducer, getSecondAxisDirection());
        double[] controlOffsets = GekkoPosUtil.getControlOffsets(impact);
        double[] motionOffsets = GekkoPosUtil.getMotionOffsets(impact, xgr, ygr);
        double[] probeOffsets = GekkoPosUtil.getMotionOffsets(impact, xtr, ytr);
        // Probe orientation in degrees; it is converted to radians in each branch below.
        double probeOrientation = GekkoPosUtil.getProbeOrientation(impact, salvoId);

        fr.m2m.capture.review.geometry.IReference transducerScanReference = null;
        switch (GekkoPosUtil.getSpecimenType(impact)) {
            case Plane:
            case Tee:
                double xc0 = controlOffsets[0];
                double yc0 = controlOffsets[1];
                double zc0 = controlOffsets[2];
                double xm0 = motionOffsets[0];
                double ym0 = motionOffsets[1];
                double zm0 = motionOffsets[2];
                double xt0 = probeOffsets[0];
                double yt0 = probeOffsets[1];
                double zt0 = probeOffsets[2];
                // The orientation rotates the frame within the scan/index plane: scan' = scan cos
                // a + index sin a, and index' = index cos a - scan sin a. At 90 degrees, scan'
                // equals the increment axis and index' is the negated scanning axis. The vertical
                // axis is never rotated.
                switch (getConfigSondeType(transducer)) {
                    case SINGLE:
                        double orientation = Math.toRadians(probeOrientation);
                        VectorDTO scanDirectionVector = getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(Math.cos(orientation)).add(
                                getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.sin(orientation)));
                        VectorDTO indexDirectionVector = getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.cos(orientation)).add(
                                getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(-Math.sin(orientation)));
                        VectorDTO verticalDirectionVector = getDirectionVector(GekkoPosUtil.getVerticalDirection(impact));
                        transducerScanReference = new ReferenceDTO(
                                new GlobalPointDTO(xc0 + xm0 + xt0, yc0 + ym0 + yt0, zc0 + zm0 + zt0),
                                scanDirectionVector,
                                indexDirectionVector,
                                verticalDirectionVector);
                        break;
                    case TWIN_1:
                        orientation = Math.toRadians(probeOrientation);
                        scanDirectionVector = getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(Math.cos(orientation)).add(
                                getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.sin(orientation)));
                        indexDirectionVector = getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.cos(orientation)).add(
                                getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(-Math.sin(orientation)));
                        verticalDirectionVector = getDirectionVector(GekkoPosUtil.getVerticalDirection(impact));
                        // TWIN_1 moves the origin back by half the spacing along its rotated scan
                        // axis. With a spacing of 40 and orientation 0, the origin moves by -20
                        // along the scanning direction.
                        VectorDTO offsetVector = scanDirectionVector.mult(-transducerPositionning.getPcs() / 2.0);
                        transducerScanReference = new ReferenceDTO(
                                new GlobalPointDTO(xc0 + xm0 + xt0 + offsetVector.getX(), yc0 + ym0 + yt0 + offsetVector.getY(), zc0 + zm0 + zt0 + offsetVector.getZ()),
                                scanDirectionVector,
                                indexDirectionVector,
                                verticalDirectionVector);
                        break;
                    case TWIN_2:
                        // Adding pi reverses both the scan and index axes of the second twin, so
                        // the two transducers of the probe face each other along the same line.
                        orientation = Math.toRadians(probeOrientation) + Math.PI;
                        scanDirectionVector = getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(Math.cos(orientation)).add(
                                getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.sin(orientation)));
                        indexDirectionVector = getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.cos(orientation)).add(
                                getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(-Math.sin(orientation)));
                        verticalDirectionVector = getDirectionVector(GekkoPosUtil.getVerticalDirection(impact));
                        // The shift has the same formula as TWIN_1, but the scan axis is reversed,
                        // so the second twin moves by half the spacing the other way.
                        offsetVector = scanDirectionVector.mult(-transducerPositionning.getPcs() / 2.0);
                        transducerScanReference = new ReferenceDTO(
                                new GlobalPointDTO(xc0 + xm0 + xt0 + offsetVector.getX(), yc0 + ym0 + yt0 + offsetVector.getY(), zc0 + zm0 + zt0 + offsetVector.getZ()),
                                scanDirectionVector,
                                indexDirectionVector,
                                verticalDirectionVector);
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
                break;
            case Cylindric:
            case Nozzle:
                // All three angular offsets are converted to radians and summed into one angle.
                // That angle places the origin and also orients the local cylindrical axes before
                // the probe rotation.
                double radiusC0 = controlOffsets[0];
                double theta = Math.toRadians(controlOffsets[1]);
                double heightC0 = controlOffsets[2];
                double radiusM0 = motionOffsets[0];
                double thetaM0 = Math.toRadians(motionOffsets[1]);
                double heightM0 = motionOffsets[2];
                double radiusT0 = probeOffsets[0];
                double thetaT0 = Math.toRadians(probeOffsets[1]);
                double heightT0 = probeOffsets[2];
                switch (getConfigSondeType(transducer)) {
                    case SINGLE:
                        double orientation = Math.toRadians(probeOrientation);
                        double groupReferenceTheta = theta + thetaM0 + thetaT0;
                        // The origin follows the same height-along-Radius, radius-on-y
                        // construction as getSpecimenReference, using summed radius, angle and
                        // height.
                        transducerScanReference = new ReferenceDTO(
                                new GlobalPointDTO((heightC0 + heightM0 + heightT0) * Math.sin(groupReferenceTheta), radiusC0 + radiusM0 + radiusT0,
                                        -(heightC0 + heightM0 + heightT0) * Math.cos(groupReferenceTheta)),
                                getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), groupReferenceTheta).mult(Math.cos(orientation))
                                        .add(getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), groupReferenceTheta).mult(Math.sin(orientation))),
                                getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), groupReferenceTheta).mult(Math.cos(orientation))
                                        .add(getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), groupReferenceTheta).mult(-Math.sin(orientation))),
                                getDirectionVectorCyl(GekkoPosUtil.getVerticalDirection(impact), groupReferenceTheta));
                        break;
                    case TWIN_1:
                        orientation = Math.toRadians(probeOrientation);
                        groupReferenceTheta = theta + thetaM0 + thetaT0;
                        VectorDTO scanDirectionVector = getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), groupReferenceTheta).mult(Math.cos(orientation)).add(
                                getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), groupReferenceTheta).mult(Math.sin(orientation)));
                        VectorDTO indexDirectionVector = getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), groupReferenceTheta).mult(Math.cos(orientation))
                                .add(getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), groupReferenceTheta).mult(-Math.sin(orientation)));
                        VectorDTO verticalDirectionVector = getDirectionVectorCyl(GekkoPosUtil.getVerticalDirection(impact), groupReferenceTheta);
                        VectorDTO offsetVector = scanDirectionVector.mult(-transducerPositionning.getPcs() / 2.0);
                        // The twin shift is added to the cylindrical origin as a Cartesian vector
                        // along the rotated scan axis; it does not wrap around the cylinder.
                        transducerScanReference = new ReferenceDTO(
                                new GlobalPointDTO((heightC0 + heightM0 + heightT0) * Math.sin(groupReferenceTheta) + offsetVector.getX(), radiusC0 + radiusM0 + radiusT0 + offsetVector.getY(),
                                        -(heightC0 + heightM0 + heightT0) * Math.cos(groupReferenceTheta) + offsetVector.getZ()),
                                scanDirectionVector,
                                indexDirectionVector,
                                verticalDirectionVector);
                        break;
                    case TWIN_2:
                        orientation = Math.toRadians(probeOrientation) + Math.PI;
                        groupReferenceTheta = theta + thetaM0 + thetaT0;
                        scanDirectionVector = getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), groupReferenceTheta).mult(Math.cos(orientation)).add(
                                getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), groupReferenceTheta).mult(Math.sin(orientation)));
                        indexDirectionVector = getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), groupReferenceTheta).mult(Math.cos(orientation))
                                .add(getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), groupReferenceTheta).mult(-Math.sin(orientation)));
                        verticalDirectionVector = getDirectionVectorCyl(GekkoPosUtil.getVerticalDirection(impact), groupReferenceTheta);
                        offsetVector = scanDirectionVector.mult(-transducerPositionning.getPcs() / 2.0);
                        transducerScanReference = new ReferenceDTO(
                                new GlobalPointDTO((heightC0 + heightM0 + heightT0) * Math.sin(groupReferenceTheta) + offsetVector.getX(), radiusC0 + radiusM0 + radiusT0 + offsetVector.getY(),
                                        -(heightC0 + heightM0 + heightT0) * Math.cos(groupReferenceTheta) + offsetVector.getZ()),
                                scanDirectionVector,
                                indexDirectionVector,
                                verticalDirectionVector);
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
                break;
            default:
                throw new UnsupportedOperationException();
        }

        return transducerScanReference;
    }

    @Override
    public EAxisDirection getMainAxisDirection() {
        if (GekkoPosUtil.getScanningDirection(impact).isAlongX()) {
            return EAxisDirection.X;
        } else if (GekkoPosUtil.getScanningDirection(impact).isAlongY()) {
            return EAxisDirection.Y;
        } else if (GekkoPosUtil.getScanningDirection(impact).isAlongZ()) {
            return EAxisDirection.Z;
        } else if (GekkoPosUtil.getScanningDirection(impact).isAlongTheta()) {
            return EAxisDirection.THETA;
        } else if (GekkoPosUtil.getScanningDirection(impact).isAlongRadius()) {
            return EAxisDirection.RADIUS;
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Any direction not reported as negative counts as positive.
     */
    public EAxisSign getMainAxisSign() {
        if (GekkoPosUtil.getScanningDirection(impact).isNegative()) {
            return EAxisSign.NEGATIVE;
        } else {
            return EAxisSign.POSITIVE;
        }
    }

    @Override
    public EAxisDirection getSecondAxisDirection() {
        if (GekkoPosUtil.getIncrementDirection(impact).isAlongX()) {
            return EAxisDirection.X;
        } else if (GekkoPosUtil.getIncrementDirection(impact).isAlongY()) {
            return EAxisDirection.Y;
        } else if (GekkoPosUtil.getIncrementDirection(impact).isAlongZ()) {
            return EAxisDirection.Z;
        } else if (GekkoPosUtil.getIncrementDirection(impact).isAlongTheta()) {
            return EAxisDirection.THETA;
        } else if (GekkoPosUtil.getIncrementDirection(impact).isAlongRadius()) {
            return EAxisDirection.RADIUS;
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public EAxisSign getSecondAxisSign() {
        if (GekkoPosUtil.getIncrementDirection(impact).isNegative()) {
            return EAxisSign.NEGATIVE;
        } else {
            return EAxisSign.POSITIVE;
        }
    }

    /**
     * Returns the group reference offset along the given axis, or zero when the scan has fewer
     * than two transducers. The scan offset applies on the main axis, the index offset on the
     * second axis, and zero applies on any other axis.
     */
    public double getGroupOffset(EAxisDirection axisDirection) {
        if (transducers.size() > 1) {
            // Groups
            double scanOffset;
            // If both axis directions were equal, the main-axis check comes first, so the scan
            // offset would be used.
            if (axisDirection == getMainAxisDirection()) {
                scanOffset = GekkoPosUtil.getGroupReference(impact).getScanOffset();
            } else if (axisDirection == getSecondAxisDirection()) {
                scanOffset = GekkoPosUtil.getGroupReference(impact).getIndexOffset();
            } else {
                scanOffset = 0.0;
            }

            // For cylindric pieces, the theta offset is converted to degrees using the radius
            PieceParametrique parametricPiece = (PieceParametrique) impact.getPrepVerif().getPiece();
            if ((parametricPiece.getGeometrie() instanceof CylindreExterne) || (parametricPiece.getGeometrie() instanceof Cao2D5Cyl)) {
                if (axisDirection == EAxisDirection.THETA) {
                    // On these geometries a theta offset is treated as an arc length: it is
                    // divided by the third control offset and turned into degrees. For example, an
                    // offset of 10 with a value of 100 gives 0.1 rad, about 5.73 degrees.
                    double radius = GekkoPosUtil.getControlOffsets(impact)[2];
                    scanOffset = Math.toDegrees(scanOffset / radius);
                }
            }

            return scanOffset;
        } else {
            // Single
            return 0.0;
        }
    }

    /**
     * Returns the transducer's own offset along the given axis, or zero for an axis that is
     * neither the main nor the second axis. Twins are moved half the probe center spacing apart,
     * projected onto the axis by the reference orientation.
     */
    public double getTransducerOffset(ITransducer transducer, EAxisDirection axisDirection) {
        int salvoId = transducerToSalvoIdMap.get(transducer);
        TransducerPositionning transducerPositionning = GekkoPosUtil.findTransducerPositionning(impact, salvoId);
        TransducerReference transducerReference = GekkoPosUtil.findTransducerReference(impact, salvoId);
        // This orientation comes from the transducer reference, not from getProbeOrientation,
        // which getTransducerScanReference and getTransducerOrientation use.
        double orientation = Math.toRadians(transducerReference.getOrientation());

        double scanOffset;
        if (axisDirection == getMainAxisDirection()) {
            switch (getConfigSondeType(transducer)) {
                case SINGLE:
                    scanOffset = transducerReference.getScanOffset();
                    break;
                case TWIN_1:
                    // TWIN_1 adds the cosine share of half the spacing on the scanning axis and
                    // TWIN_2 subtracts it. With a spacing of 40 and orientation 0, the offsets are
                    // +20 and -20, and the index offsets stay unchanged.
                    scanOffset = transducerReference.getScanOffset() + Math.cos(orientation) * (transducerPositionning.getPcs() / 2.0);
                    break;
                case TWIN_2:
                    scanOffset = transducerReference.getScanOffset() - Math.cos(orientation) * (transducerPositionning.getPcs() / 2.0);
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
        } else if (axisDirection == getSecondAxisDirection()) {
            switch (getConfigSondeType(transducer)) {
                case SINGLE:
                    scanOffset = transducerReference.getIndexOffset();
                    break;
                case TWIN_1:
                    // The sine share goes on the increment axis. With orientation 90 degrees and a
                    // spacing of 40, the twins split by ±20 on the index axis and by about zero on
                    // the scan axis.
                    scanOffset = transducerReference.getIndexOffset() + Math.sin(orientation) * (transducerPositionning.getPcs() / 2.0);
                    break;
                case TWIN_2:
                    scanOffset = transducerReference.getIndexOffset() - Math.sin(orientation) * (transducerPositionning.getPcs() / 2.0);
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
        } else {
            scanOffset = 0.0;
        }

        // For cylindric pieces, the theta offset is converted to degrees using the radius
        PieceParametrique parametricPiece = (PieceParametrique) impact.getPrepVerif().getPiece();
        // Theta offsets are converted to degrees the same way as in getGroupOffset, dividing by
        // the third control offset.
        if ((parametricPiece.getGeometrie() instanceof CylindreExterne) || (parametricPiece.getGeometrie() instanceof Cao2D5Cyl)) {
            if (axisDirection == EAxisDirection.THETA) {
                double radius = GekkoPosUtil.getControlOffsets(impact)[2];
                scanOffset = Math.toDegrees(scanOffset / radius);
            }
        }

        return scanOffset;
    }

    @Override
    public double getTransducerOrientation(ITransducer transducer) {
        switch (getConfigSondeType(transducer)) {
            case SINGLE:
            case TWIN_1:
                return GekkoPosUtil.getProbeOrientation(impact, transducerToSalvoIdMap.get(transducer));
            case TWIN_2:
                return GekkoPosUtil.getProbeOrientation(impact, transducerToSalvoIdMap.get(transducer)) + 180.0;
            default:
                throw new UnsupportedOperationException();
        }

    }

    @Override
    public IGeometry getInspectedGeometry(ITransducer transducer) {
        // Nozzles pick the main or secondary part of the assembly by their control type. Tee welds
        // pick it by the inspection face of the salvo's emitting transducer. Every other geometry
        // returns the whole specimen geometry.
        PieceParametrique parametricPiece = (PieceParametrique) impact.getPrepVerif().getPiece();
        if (parametricPiece.getGeometrie() instanceof Nozzle) {
            // Nozzles are treated as assemblies
            Nozzle nozzle = (Nozzle) parametricPiece.getGeometrie();
            switch (nozzle.getControlType()) {
                case MAIN:
                    return specimen.getGeometry().asAssembly().getMainGeometry();
                case SECOND:
                    return specimen.getGeometry().asAssembly().getSecondaryGeometry();
                default:
                    throw new UnsupportedOperationException();
            }
        } else if (parametricPiece.getGeometrie() instanceof PieceTeeWeld) {
            // Tees are treated as assemblies
            int salvoId = transducerToSalvoIdMap.get(transducer);
            // The salvo id is used directly as a list index, so it must lie within the salvo
            // list's bounds.
            Rafale salvo = impact.getCalibration().getRafales().getRafale().get(salvoId);
            TransducerPositionning positionning = ImpactTools.findTransducerPositionning(impact.getCalibration(), salvo.getTransducerEmission());
            switch (positionning.getInspectionFace()) {
                // Faces P_1 (A or B) select the main part and faces P_2 select the secondary part.
                // Any other face throws.
                case P_1_A:
                case P_1_B:
                    return specimen.getGeometry().asAssembly().getMainGeometry();
                case P_2_A:
                case P_2_B:
                    return specimen.getGeometry().asAssembly().getSecondaryGeometry();
                default:
                    throw new UnsupportedOperationException();
            }
        } else {
            return specimen.getGeometry();
        }
    }

    /**
     * Only tee welds can report BOTTOM; every other geometry is inspected from the TOP face.
     */
    public EGeometryFace getInspectedFace(ITransducer transducer) {
        PieceParametrique parametricPiece = (PieceParametrique) impact.getPrepVerif().getPiece();
        if (parametricPiece.getGeometrie() instanceof PieceTeeWeld) {
            // On tees, the face depends on the inspection face of the emitting transducer of the salvo
            int salvoId = transducerToSalvoIdMap.get(transducer);
            Rafale salvo = impact.getCalibration().getRafales().getRafale().get(salvoId);
            TransducerPositionning positionning = ImpactTools.findTransducerPositionning(impact.getCalibration(), salvo.getTransducerEmission());
            // The A/B letter of the inspection face picks the face, so P_1_A and P_2_A both give
            // TOP. The number picks the part, which getInspectedGeometry uses.
            switch (positionning.getInspectionFace()) {
                case P_1_A:
                case P_2_A:
                    return EGeometryFace.TOP;
                case P_1_B:
                case P_2_B:
                    return EGeometryFace.BOTTOM;
                default:
                    throw new UnsupportedOperationException();
            }
        } else {
            return EGeometryFace.TOP;
        }
    }

    /**
     * Creates the recording on the first call and passes this scan to it, then returns the same
     * instance on every later call.
     */
    public IScanRecording getRecording() {
        if (scanRecording == null) {
            scanRecording = new ScanRecordingImpl(impact, frameAccess, triggerIds, acqInfoProperties, this);
        }
        return scanRecording;
    }

    public ESpecimenOrigin getSpecimenOrigin() {
        // Maps each origin one to one onto the scan's enum; any other value throws.
        EnumOrigin specimenReferenceOrigin = GekkoPosUtil.getSpecimenReference(impact).getOrigin();
        switch (specimenReferenceOrigin) {
            case SPECIMEN_BORDER:
                return ESpecimenOrigin.Border;
            case SPECIMEN_CENTER:
                return ESpecimenOrigin.Center;
            case SPECIMEN_CORNER:
                return ESpecimenOrigin.Corner;
            case SPECIMEN_BORDER_REVERSE:
                return ESpecimenOrigin.BorderReverse;
            case SPECIMEN_CENTER_REVERSE:
                return ESpecimenOrigin.CenterReverse;
            case SPECIMEN_CORNER_REVERSE:
                return ESpecimenOrigin.CornerReverse;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * @param axisDirection
     *            an axis 'Along X', 'Along Y' or 'Along Z' of the specimen
     * @return the direction vector in the Cartesian coordinate system
     */
    public static fr.m2m.capture.review.geom.VectorDTO getDirectionVector(GekkoPosUtil.EAxisDirection axisDirection) {
        switch (axisDirection) {
            case X:
                return new fr.m2m.capture.review.geom.VectorDTO(1.0, 0.0, 0.0);
            case X_Negative:
                return new fr.m2m.capture.review.geom.VectorDTO(-1.0, 0.0, 0.0);
            case Y:
                return new fr.m2m.capture.review.geom.VectorDTO(0.0, 1.0, 0.0);
            case Y_Negative:
                return new fr.m2m.capture.review.geom.VectorDTO(0.0, -1.0, 0.0);
            case Z:
                return new fr.m2m.capture.review.geom.VectorDTO(0.0, 0.0, 1.0);
            case Z_Negative:
                return new fr.m2m.capture.review.geom.VectorDTO(0.0, 0.0, -1.0);
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * @param axisDirection
     *            an axis 'Along Y', 'Along Radius' or 'Along Theta' of the specimen
     * @param theta
     *            the current theta
     * @return the direction vector in the Cartesian coordinate system
     */
    public static fr.m2m.capture.review.geom.VectorDTO getDirectionVectorCyl(GekkoPosUtil.EAxisDirection axisDirection, double theta) {
        // theta is in radians
        switch (axisDirection) {
            // The cylinder axis is y, so Y vectors do not depend on theta.
            case Y:
                return new fr.m2m.capture.review.geom.VectorDTO(0.0, 1.0, 0.0);
            case Y_Negative:
                return new fr.m2m.capture.review.geom.VectorDTO(0.0, -1.0, 0.0);
            // Theta and Radius are perpendicular unit vectors in the xz plane. At theta 0, Theta
            // is (1, 0, 0) and Radius is (0, 0, -1). At 90 degrees, they become (0, 0, 1) and (1,
            // 0, 0).
            case Theta:
                return new fr.m2m.capture.review.geom.VectorDTO(Math.cos(theta), 0.0, Math.sin(theta));
            case Theta_Negative:
                return new fr.m2m.capture.review.geom.VectorDTO(-Math.cos(theta), 0.0, -Math.sin(theta));
            case Radius:
                return new fr.m2m.capture.review.geom.VectorDTO(Math.sin(theta), 0.0, -Math.cos(theta));
            case Radius_Negative:
                return new fr.m2m.capture.review.geom.VectorDTO(-Math.sin(theta), 0.0, Math.cos(theta));
            // X and Z axes throw here, so the cylindrical branches need Y, Theta or Radius
            // directions.
            default:
                throw new UnsupportedOperationException();
        }
    }
}
