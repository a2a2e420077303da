/*
 * Derives position-mapping facts from an Impact model and builds the position accessors and
 * extractors that go with them. It works out the trajectory mode, the specimen category, which
 * signed axis the scan, the increment and the vertical follow, the origin offset of the specimen,
 * and the probe orientation and reference. Every method is static and reads the model through the
 * getter chain at the end of the class, so results always reflect the Impact passed in. Direction
 * choices depend on the trajectory orientation, the runtime class of the geometry, the specimen
 * origin and the inspection face of transducer 0. getMotionOffsets then uses the scan and
 * increment directions to place coder values on X, Y and Z. Combinations not listed throw
 * UnsupportedOperationException rather than falling back to a default.
 */
package fr.pelnenia.impact.access;

import fr.pelnenia.impact.core.position.IAxisPositionAccessor;
import fr.pelnenia.impact.core.position.extractor.FixedPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.IPositionExtractor;
import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.AnalysisOffset;
import fr.pelnenia.impact.uimodel.Cao2D5Cyl;
import fr.pelnenia.impact.uimodel.Cao2D5Plane;
import fr.pelnenia.impact.uimodel.Codeur;
import fr.pelnenia.impact.uimodel.CodeurMeca;
import fr.pelnenia.impact.uimodel.ConfigSondeTOFD;
import fr.pelnenia.impact.uimodel.CylindreExterne;
import fr.pelnenia.impact.uimodel.EnumControlType;
import fr.pelnenia.impact.uimodel.EnumOrientation;
import fr.pelnenia.impact.uimodel.EnumOrigin;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.GroupReference;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Motion;
import fr.pelnenia.impact.uimodel.MotionReferences;
import fr.pelnenia.impact.uimodel.MotionTrajectory;
import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.Parallelepipede;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.PieceTeeWeld;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.Rafales;
import fr.pelnenia.impact.uimodel.RepereTransducer;
import fr.pelnenia.impact.uimodel.SpecimenReference;
import fr.pelnenia.impact.uimodel.TrajectoryAxis;
import fr.pelnenia.impact.uimodel.TrajectoryEncodedAxis;
import fr.pelnenia.impact.uimodel.TrajectoryIncrementAxis;
import fr.pelnenia.impact.uimodel.TrajectoryTimeAxis;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.uimodel.TransducerPositionning;
import fr.pelnenia.impact.uimodel.TransducerReference;
import fr.pelnenia.impact.uimodel.Weld;
import fr.pelnenia.impact.util.ImpactTools;

import java.util.Collections;
import java.util.List;

/**
 * Utility class with no fields besides constants; callers pass the Impact to every method and
 * nothing is cached between calls.
 */
public class GekkoPosUtil {
    
    /**
     * The low three bits hold an axis code that is compared by equality, not tested bit by bit, so
     * Z_FLAG (0x03) does not count as X_FLAG or Y_FLAG even though it contains both bits.
     */
    private static final int ORIENTATION_MASK = 0x07;
    /**
     * Axis codes kept within ORIENTATION_MASK; 0x04 is not assigned to any axis here.
     */
    private static final int X_FLAG = 0x01;
    private static final int Y_FLAG = 0x02;
    private static final int Z_FLAG = 0x03;
    private static final int RADIUS_FLAG = 0x05;
    private static final int THETA_FLAG = 0x06;
    /**
     * DIRECTION_MASK isolates the sign bit, and NEGATIVE_FLAG has the same value, so a set bit
     * marks the negative sense of the axis.
     */
    private static final int DIRECTION_MASK = 0x08;
    private static final int NEGATIVE_FLAG = 0x08;
    
    /**
     * Time is chosen when the first trajectory axis is a time axis, Scanning when it is an encoded
     * axis; see getTrajectoryMode.
     */
    public enum ETrajectoryMode {
        Time,
        Scanning
    }
    
    /**
     * Each constant packs an axis code and a sign bit. Example: Y_Negative is 0x02 | 0x08 = 0x0A;
     * 0x0A & 0x07 = 0x02, so isAlongY is true, and 0x0A & 0x08 = 0x08, so isNegative is true.
     */
    public enum EAxisDirection {
        X(X_FLAG),
        Y(Y_FLAG),
        Z(Z_FLAG),
        Radius(RADIUS_FLAG),
        Theta(THETA_FLAG),
        X_Negative(X_FLAG | NEGATIVE_FLAG),
        Y_Negative(Y_FLAG | NEGATIVE_FLAG),
        Z_Negative(Z_FLAG | NEGATIVE_FLAG),
        Radius_Negative(RADIUS_FLAG | NEGATIVE_FLAG),
        Theta_Negative(THETA_FLAG | NEGATIVE_FLAG);
        
        /**
         * Combined axis code and sign bit, fixed per constant.
         */
        private final int flags;
        
        private EAxisDirection(int pFlags) {
            this.flags = pFlags;
        }
        
        /**
         * Every constant's low bits equal one of the five axis codes, so exactly one isAlong
         * predicate is true for each constant, whatever its sign.
         */
        public boolean isAlongX() {
            return (flags & ORIENTATION_MASK) == X_FLAG;
        }
        
        public boolean isAlongY() {
            return (flags & ORIENTATION_MASK) == Y_FLAG;
        }
        
        public boolean isAlongZ() {
            return (flags & ORIENTATION_MASK) == Z_FLAG;
        }
        
        public boolean isAlongRadius() {
            return (flags & ORIENTATION_MASK) == RADIUS_FLAG;
        }
        
        public boolean isAlongTheta() {
            return (flags & ORIENTATION_MASK) == THETA_FLAG;
        }
        
        /**
         * True for the five _Negative constants only, since only they were built with
         * NEGATIVE_FLAG.
         */
        public boolean isNegative() {
            return (flags & DIRECTION_MASK) == NEGATIVE_FLAG;
        }
        
        /**
         * Swaps the sign while keeping the axis, so applying it twice returns the input. All ten
         * constants are listed; the trailing throw gives the method the return path Java requires,
         * and a null argument fails on the switch with NullPointerException before reaching it.
         */
        public static EAxisDirection negate(EAxisDirection input) {
            switch (input) {
                case X: return X_Negative;
                case Y: return Y_Negative;
                case Z: return Z_Negative;
                case Theta: return Theta_Negative;
                case Radius: return Radius_Negative;
                case X_Negative: return X;
                case Y_Negative: return Y;
                case Z_Negative: return Z;
                case Theta_Negative: return Theta;
                case Radius_Negative: return Radius;
            }
            
            throw new UnsupportedOperationException();
        }
    }
    
    /**
     * Coarse category used by getMotionOffsets to pick linear or cylindrical handling; both CAO
     * 2D5 geometries fold into Plane or Cylindric.
     */
    public enum ESpecimenType {
        Plane,
        Cylindric,
        Nozzle,
        Tee
    }
    
    /**
     * Point of the probe used as its reference, as chosen by getProbeReference.
     */
    public enum EProbeReference {
        Front,
        Back,
        ImpactPoint,
        TofdCenter
    }
    
    /**
     * Size of the calibration's Rafale list; getRafale indexes the same list, so valid transducer
     * indices run from 0 to this count minus one.
     */
    public static int getSalvoCount(Impact pBase) {
        return getRafaleList(pBase).size();
    }
    
    /**
     * The time-axis test runs first. Both tests read the analysis-offset trajectory, and a first
     * axis that is neither a time axis nor an encoded axis leads to the exception.
     */
    public static ETrajectoryMode getTrajectoryMode(Impact pBase) {
        if (getTrajectoryTimeAxis(pBase) != null) {
            return ETrajectoryMode.Time;
        } else if (getTrajectoryFirstAxis(pBase) != null) {
            return ETrajectoryMode.Scanning;
        } else {
            throw new UnsupportedOperationException();
        }
    }
    
    /**
     * Classifies by the runtime class of the geometry; getPiece casts the piece to
     * PieceParametrique, so a piece of another class fails with ClassCastException before any
     * test.
     */
    public static ESpecimenType getSpecimenType(Impact pBase) {
        Geometrie geometry = getPiece(pBase).getGeometrie();
        
        if (geometry instanceof Parallelepipede) {
            return ESpecimenType.Plane;
        } else if (geometry instanceof CylindreExterne) {
            return ESpecimenType.Cylindric;
        } else if (geometry instanceof Nozzle) {
            return ESpecimenType.Nozzle;
        } else if (geometry instanceof PieceTeeWeld) {
            return ESpecimenType.Tee;
        } else if (geometry instanceof Cao2D5Plane) {
            return ESpecimenType.Plane;
        } else if (geometry instanceof Cao2D5Cyl) {
            return ESpecimenType.Cylindric;
        } else {
            throw new UnsupportedOperationException();
        }
    }
    
    /**
     * The primary axis orientation picks the table: ALONG uses a geometry table and negates the
     * result for the three _REVERSE origins, while ACROSS uses a second table and ignores the
     * origin. The positionning of transducer 0 is looked up before any branch, so a model without
     * a matching entry throws even for geometries that never read it.
     */
    public static EAxisDirection getScanningDirection(Impact pBase) {
        SpecimenReference reference = getSpecimenReference(pBase);
        Geometrie geometry = getPiece(pBase).getGeometrie();
        TransducerPositionning transducerPositionning = findTransducerPositionning(pBase, 0);
        EAxisDirection defaultDirection;
        // Read from the analysis offset; an orientation other than ALONG or ACROSS skips both
        // cases and reaches the final throw.
        MotionTrajectory trajectory = getTrajectory(pBase);
        EnumOrientation primaryAxisOrientation = trajectory.getOrientation();
        switch (primaryAxisOrientation) {
            case ALONG:
                if (geometry instanceof Parallelepipede) {
                    defaultDirection = EAxisDirection.Y;
                } else if (geometry instanceof CylindreExterne) {
                    // A cylinder whose own orientation is ALONG sends the scan along Y and any
                    // other orientation sends it along Theta; the ACROSS branch below swaps the
                    // two.
                    if (((CylindreExterne) geometry).getOrientation() == EnumOrientation.ALONG) {
                        defaultDirection = EAxisDirection.Y;
                    } else {
                        defaultDirection = EAxisDirection.Theta;
                    }
                } else if (geometry instanceof Cao2D5Plane) {
                    defaultDirection = EAxisDirection.Y;
                } else if (geometry instanceof Cao2D5Cyl) {
                    defaultDirection = EAxisDirection.Theta;
                } else if (geometry instanceof Nozzle) {
                    // Nozzles scan in the negative Theta sense here, before any origin negation; a
                    // _REVERSE origin therefore yields positive Theta.
                    defaultDirection = EAxisDirection.Theta_Negative;
                } else if (geometry instanceof PieceTeeWeld) {
                    defaultDirection = EAxisDirection.Y;
                } else {
                    throw new UnsupportedOperationException();
                }
                
                // Only the origin's REVERSE flag matters at this point; centre, border and corner
                // give the same axis. Example: a Parallelepipede with SPECIMEN_BORDER_REVERSE
                // gives negate(Y) = Y_Negative.
                switch (reference.getOrigin()) {
                    case SPECIMEN_CENTER:
                    case SPECIMEN_BORDER:
                    case SPECIMEN_CORNER:
                        return defaultDirection;
                    
                    case SPECIMEN_CENTER_REVERSE:
                    case SPECIMEN_BORDER_REVERSE:
                    case SPECIMEN_CORNER_REVERSE:
                        return EAxisDirection.negate(defaultDirection);
                }
                
                // Leaving the origin switch means the origin is none of the six listed values, so
                // the method ends in the exception after the outer switch.
                break;
            
            // This branch returns without reading the origin, so a _REVERSE origin does not flip
            // the scan here; in this orientation getIncrementDirection's ACROSS branch carries the
            // sign instead.
            case ACROSS: {
                if (geometry instanceof Parallelepipede) {
                    defaultDirection = EAxisDirection.X;
                } else if (geometry instanceof CylindreExterne) {
                    if (((CylindreExterne) geometry).getOrientation() == EnumOrientation.ALONG) {
                        defaultDirection = EAxisDirection.Theta;
                    } else {
                        defaultDirection = EAxisDirection.Y;
                    }
                } else if (geometry instanceof Cao2D5Plane) {
                    defaultDirection = EAxisDirection.X;
                } else if (geometry instanceof Cao2D5Cyl) {
                    defaultDirection = EAxisDirection.Y;
                } else if (geometry instanceof Nozzle) {
                    Nozzle nozzle = (Nozzle) geometry;
                    
                    // MAIN control moves across along Radius, SECOND along Y_Negative; any other
                    // control type throws.
                    switch (nozzle.getControlType()) {
                        case MAIN:
                            defaultDirection = EAxisDirection.Radius;
                            break;
                        case SECOND:
                            defaultDirection = EAxisDirection.Y_Negative;
                            break;
                        default:
                            throw new UnsupportedOperationException();
                    }
                } else if (geometry instanceof PieceTeeWeld) {
                    // The face comes from transducer 0's positionning: the P_1 faces map to X and
                    // the P_2 faces to Z, with A and B sharing the axis.
                    switch (transducerPositionning.getInspectionFace()) {
                        case P_1_A:
                        case P_1_B:
                            defaultDirection = EAxisDirection.X;
                            break;
                        
                        case P_2_A:
                        case P_2_B:
                            defaultDirection = EAxisDirection.Z;
                            break;
                        
                        default:
                            throw new UnsupportedOperationException();
                    }
                } else {
                    throw new UnsupportedOperationException();
                }
                return defaultDirection;
            }
        }
        
        throw new UnsupportedOperationException();
    }
    
    /**
     * Mirrors getScanningDirection: the ALONG branch here holds the same table as the scan's
     * ACROSS branch, and the ACROSS branch here holds the scan's ALONG table with the same origin
     * negation. For one orientation the scan and increment therefore land on different axes, and
     * only one of them takes the REVERSE sign.
     */
    public static EAxisDirection getIncrementDirection(Impact pBase) {
        SpecimenReference reference = getSpecimenReference(pBase);
        Geometrie geometry = getPiece(pBase).getGeometrie();
        TransducerPositionning transducerPositionning = findTransducerPositionning(pBase, 0);
        EAxisDirection defaultDirection;
        EnumOrientation primaryAxisOrientation;
        
        // Without an encoded scanning axis, the increment is taken as if the scan were along
        if (getTrajectoryFirstAxis(pBase) != null) {
            MotionTrajectory trajectory = getTrajectory(pBase);
            primaryAxisOrientation = trajectory.getOrientation();
        } else {
            // With ALONG forced, a time-mode model takes the increment from the branch that never
            // reads the specimen origin.
            primaryAxisOrientation = EnumOrientation.ALONG;
        }
        
        // Any orientation other than ALONG or ACROSS throws through the default case.
        switch (primaryAxisOrientation) {
            case ALONG:
                // Same table as the ACROSS branch of getScanningDirection; the origin is not
                // consulted, so reversed origins leave the sign unchanged.
                if (geometry instanceof Parallelepipede) {
                    defaultDirection = EAxisDirection.X;
                } else if (geometry instanceof CylindreExterne) {
                    if (((CylindreExterne) geometry).getOrientation() == EnumOrientation.ALONG) {
                        defaultDirection = EAxisDirection.Theta;
                    } else {
                        defaultDirection = EAxisDirection.Y;
                    }
                } else if (geometry instanceof Cao2D5Plane) {
                    defaultDirection = EAxisDirection.X;
                } else if (geometry instanceof Cao2D5Cyl) {
                    defaultDirection = EAxisDirection.Y;
                } else if (geometry instanceof Nozzle) {
                    Nozzle nozzle = (Nozzle) geometry;
                    
                    // Same MAIN and SECOND mapping as the scan's ACROSS branch: Radius or
                    // Y_Negative.
                    switch (nozzle.getControlType()) {
                        case MAIN:
                            defaultDirection = EAxisDirection.Radius;
                            break;
                        case SECOND:
                            defaultDirection = EAxisDirection.Y_Negative;
                            break;
                        default:
                            throw new UnsupportedOperationException();
                    }
                } else if (geometry instanceof PieceTeeWeld) {
                    // Transducer 0's inspection face decides: P_1 faces give X and P_2 faces give
                    // Z.
                    switch (transducerPositionning.getInspectionFace()) {
                        case P_1_A:
                        case P_1_B:
                            defaultDirection = EAxisDirection.X;
                            break;
                        
                        
                        case P_2_A:
                        case P_2_B:
                            defaultDirection = EAxisDirection.Z;
                            break;
                        
                        default:
                            throw new UnsupportedOperationException();
                    }
                } else {
                    throw new UnsupportedOperationException();
                }
                return defaultDirection;
            
            // Same geometry table as the ALONG branch of getScanningDirection, followed by the
            // origin negation below.
            case ACROSS:
                if (geometry instanceof Parallelepipede) {
                    defaultDirection = EAxisDirection.Y;
                } else if (geometry instanceof CylindreExterne) {
                    if (((CylindreExterne) geometry).getOrientation() == EnumOrientation.ALONG) {
                        defaultDirection = EAxisDirection.Y;
                    } else {
                        defaultDirection = EAxisDirection.Theta;
                    }
                } else if (geometry instanceof Cao2D5Plane) {
                    defaultDirection = EAxisDirection.Y;
                } else if (geometry instanceof Cao2D5Cyl) {
                    defaultDirection = EAxisDirection.Theta;
                } else if (geometry instanceof Nozzle) {
                    defaultDirection = EAxisDirection.Theta_Negative;
                } else if (geometry instanceof PieceTeeWeld) {
                    defaultDirection = EAxisDirection.Y;
                } else {
                    throw new UnsupportedOperationException();
                }
                
                // Example: a Cao2D5Cyl with SPECIMEN_CENTER_REVERSE starts from Theta and returns
                // Theta_Negative; the plain SPECIMEN_CENTER returns Theta.
                switch (reference.getOrigin()) {
                    case SPECIMEN_CENTER:
                    case SPECIMEN_BORDER:
                    case SPECIMEN_CORNER:
                        return defaultDirection;
                    
                    case SPECIMEN_CENTER_REVERSE:
                    case SPECIMEN_BORDER_REVERSE:
                    case SPECIMEN_CORNER_REVERSE:
                        return EAxisDirection.negate(defaultDirection);
                }
                
                // Reached only for an origin outside the six listed, which ends in the final
                // throw.
                break;
            
            default:
                throw new UnsupportedOperationException();
        }
        
        throw new UnsupportedOperationException();
    }
    
    /**
     * Depends only on the geometry class, the nozzle control type and transducer 0's inspection
     * face; the trajectory and the specimen origin play no part. As with the other direction
     * methods, the positionning lookup runs first and throws when no entry matches.
     */
    public static EAxisDirection getVerticalDirection(Impact pBase) {
        Geometrie geometry = getPiece(pBase).getGeometrie();
        TransducerPositionning transducerPositionning = findTransducerPositionning(pBase, 0);
        EAxisDirection direction;
        if (geometry instanceof Parallelepipede) {
            direction = EAxisDirection.Z;
        } else if (geometry instanceof CylindreExterne) {
            // Both cylinder kinds return Radius_Negative, the negative radial sense.
            direction = EAxisDirection.Radius_Negative;
        } else if (geometry instanceof Cao2D5Plane) {
            direction = EAxisDirection.Z;
        } else if (geometry instanceof Cao2D5Cyl) {
            direction = EAxisDirection.Radius_Negative;
        } else if (geometry instanceof Nozzle) {
            Nozzle nozzle = (Nozzle) geometry;
            
            // MAIN control returns Y and SECOND returns Radius_Negative; any other type throws.
            switch (nozzle.getControlType()) {
                case MAIN:
                    direction = EAxisDirection.Y;
                    break;
                
                case SECOND:
                    direction = EAxisDirection.Radius_Negative;
                    break;
                
                default:
                    throw new UnsupportedOperationException();
            }
        } else if (geometry instanceof PieceTeeWeld) {
            // The B face of each pair returns the negative of its A face's axis: P_1_A gives Z and
            // P_1_B gives Z_Negative, P_2_A gives X and P_2_B gives X_Negative.
            switch (transducerPositionning.getInspectionFace()) {
                case P_1_A:
                    direction = EAxisDirection.Z;
                    break;
                
                case P_1_B:
                    direction = EAxisDirection.Z_Negative;
                    break;
                
                case P_2_A:
                    direction = EAxisDirection.X;
                    break;
                
                case P_2_B:
                    direction = EAxisDirection.X_Negative;
                    break;
                
                default:
                    throw new UnsupportedOperationException();
            }
        } else {
            throw new UnsupportedOperationException();
        }
        
        return direction;
    }
    
    /**
     * Returns the origin's position as {X, Y, Z} in the geometry's own frame. The geometry class,
     * the presence of a weld, the cylinder orientation and, for tees, the inspection face pick the
     * table. For cylindrical shapes Z holds the outer or revolution radius and Y holds a signed
     * half of the angular sector, so Y is in the sector's units, not a length.
     */
    public static double[] getControlOffsets(Impact pBase) {
        Geometrie geometry = getPiece(pBase).getGeometrie();
        Weld weld = getPiece(pBase).getWeld();
        EnumOrigin origin = getSpecimenReference(pBase).getOrigin();
        TransducerPositionning transducerPositionning = findTransducerPositionning(pBase, 0);
        double positionX;
        double positionY;
        double positionZ;
        
        // Without a weld, X runs from one end of the part. Example with longueur 200 and largeur
        // 100: centre gives {100, 50, 0}, border {100, 0, 0}, border reverse {100, 100, 0}, corner
        // {0, 0, 0} and corner reverse {0, 100, 0}.
        if (geometry instanceof Parallelepipede) {
            if (weld == null) {
                switch (origin) {
                    case SPECIMEN_CENTER:
                    case SPECIMEN_CENTER_REVERSE:
                        positionX = ((Parallelepipede) geometry).getLongueur() / 2.0;
                        positionY = ((Parallelepipede) geometry).getLargeur() / 2.0;
                        positionZ = 0.0;
                        break;
                    
                    case SPECIMEN_BORDER:
                        positionX = ((Parallelepipede) geometry).getLongueur() / 2.0;
                        positionY = 0.0;
                        positionZ = 0.0;
                        break;
                    
                    case SPECIMEN_CORNER:
                        positionX = 0.0;
                        positionY = 0.0;
                        positionZ = 0.0;
                        break;
                    
                    case SPECIMEN_BORDER_REVERSE:
                        positionX = ((Parallelepipede) geometry).getLongueur() / 2.0;
                        positionY = ((Parallelepipede) geometry).getLargeur();
                        positionZ = 0.0;
                        break;
                    
                    case SPECIMEN_CORNER_REVERSE:
                        positionX = 0.0;
                        positionY = ((Parallelepipede) geometry).getLargeur();
                        positionZ = 0.0;
                        break;
                    
                    default:
                        throw new UnsupportedOperationException();
                }
            } else {
                // With a weld every X value is the no-weld value minus longueur / 2. Example with
                // longueur 200 and largeur 100: centre gives {0, 50, 0}, corner {-100, 0, 0} and
                // corner reverse {-100, 100, 0}.
                switch (origin) {
                    case SPECIMEN_CENTER:
                    case SPECIMEN_CENTER_REVERSE:
                        positionX = 0.0;
                        positionY = ((Parallelepipede) geometry).getLargeur() / 2.0;
                        positionZ = 0.0;
                        break;
                    
                    case SPECIMEN_BORDER:
                        positionX = 0.0;
                        positionY = 0.0;
                        positionZ = 0.0;
                        break;
                    
                    case SPECIMEN_CORNER:
                        positionX = -((Parallelepipede) geometry).getLongueur() / 2.0;
                        positionY = 0.0;
                        positionZ = 0.0;
                        break;
                    
                    case SPECIMEN_BORDER_REVERSE:
                        positionX = 0.0;
                        positionY = ((Parallelepipede) geometry).getLargeur();
                        positionZ = 0.0;
                        break;
                    
                    case SPECIMEN_CORNER_REVERSE:
                        positionX = -((Parallelepipede) geometry).getLongueur() / 2.0;
                        positionY = ((Parallelepipede) geometry).getLargeur();
                        positionZ = 0.0;
                        break;
                    
                    default:
                        throw new UnsupportedOperationException();
                }
            }
        } else if (geometry instanceof CylindreExterne) {
            // For a cylinder oriented ALONG the weld is not checked, and the REVERSE origins move
            // X to the full length rather than flipping Y. Example with longueur 300, secteur 90
            // and rayon 50: corner gives {0, -45, 50} and corner reverse {300, -45, 50}.
            if (((CylindreExterne) geometry).getOrientation() == EnumOrientation.ALONG) {
                switch (origin) {
                    case SPECIMEN_CENTER:
                    case SPECIMEN_CENTER_REVERSE:
                        positionX = ((CylindreExterne) geometry).getLongueur() / 2.0;
                        positionY = 0.0;
                        positionZ = ((CylindreExterne) geometry).getRayonExterne();
                        break;
                    
                    case SPECIMEN_BORDER:
                        positionX = 0.0;
                        positionY = 0.0;
                        positionZ = ((CylindreExterne) geometry).getRayonExterne();
                        break;
                    
                    case SPECIMEN_CORNER:
                        positionX = 0.0;
                        positionY = -((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                        positionZ = ((CylindreExterne) geometry).getRayonExterne();
                        break;
                    
                    case SPECIMEN_BORDER_REVERSE:
                        positionX = ((CylindreExterne) geometry).getLongueur();
                        positionY = 0.0;
                        positionZ = ((CylindreExterne) geometry).getRayonExterne();
                        break;
                    
                    case SPECIMEN_CORNER_REVERSE:
                        positionX = ((CylindreExterne) geometry).getLongueur();
                        positionY = -((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                        positionZ = ((CylindreExterne) geometry).getRayonExterne();
                        break;
                    
                    default:
                        throw new UnsupportedOperationException();
                }
            } else {
                // With a weld on a cylinder of other orientation, X is 0 or -longueur / 2 and the
                // REVERSE origins flip the sign of Y. Example with secteur 120: border gives Y =
                // -60 and border reverse Y = 60.
                if (weld != null) {
                    switch (origin) {
                        case SPECIMEN_CENTER:
                        case SPECIMEN_CENTER_REVERSE:
                            positionX = 0.0;
                            positionY = 0.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        case SPECIMEN_BORDER:
                            positionX = 0.0;
                            positionY = -((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        case SPECIMEN_CORNER:
                            positionX = -((CylindreExterne) geometry).getLongueur() / 2.0;
                            positionY = -((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        case SPECIMEN_BORDER_REVERSE:
                            positionX = 0.0;
                            positionY = ((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        case SPECIMEN_CORNER_REVERSE:
                            positionX = -((CylindreExterne) geometry).getLongueur() / 2.0;
                            positionY = ((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        default:
                            throw new UnsupportedOperationException();
                    }
                } else {
                    // Without a weld, each X is the welded value plus longueur / 2. Example with
                    // longueur 300: corner gives X = 0 here against -150 with a weld, and centre
                    // gives 150 against 0.
                    switch (origin) {
                        case SPECIMEN_CENTER:
                        case SPECIMEN_CENTER_REVERSE:
                            positionX = ((CylindreExterne) geometry).getLongueur() / 2.0;
                            positionY = 0.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        case SPECIMEN_BORDER:
                            positionX = ((CylindreExterne) geometry).getLongueur() / 2.0;
                            positionY = -((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        case SPECIMEN_CORNER:
                            positionX = 0.0;
                            positionY = -((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        case SPECIMEN_BORDER_REVERSE:
                            positionX = ((CylindreExterne) geometry).getLongueur() / 2.0;
                            positionY = ((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        case SPECIMEN_CORNER_REVERSE:
                            positionX = 0.0;
                            positionY = ((CylindreExterne) geometry).getSecteurAngulaire() / 2.0;
                            positionZ = ((CylindreExterne) geometry).getRayonExterne();
                            break;
                        
                        default:
                            throw new UnsupportedOperationException();
                    }
                }
            }
        } else if (geometry instanceof Cao2D5Plane) {
            // Only centre and border origins are handled, so either corner origin throws; Y is
            // half or all of the extrusion depth. Example with dimExtrusion 80: centre gives {0,
            // 40, 0}.
            switch (origin) {
                case SPECIMEN_CENTER:
                case SPECIMEN_CENTER_REVERSE:
                    positionX = 0.0;
                    positionY = ((Cao2D5Plane) geometry).getDimExtrusion() / 2.0;
                    positionZ = 0.0;
                    break;
                
                case SPECIMEN_BORDER:
                    positionX = 0.0;
                    positionY = 0.0;
                    positionZ = 0.0;
                    break;
                
                case SPECIMEN_BORDER_REVERSE:
                    positionX = 0.0;
                    positionY = ((Cao2D5Plane) geometry).getDimExtrusion();
                    positionZ = 0.0;
                    
                    break;
                
                default:
                    throw new UnsupportedOperationException();
            }
        } else if (geometry instanceof Cao2D5Cyl) {
            // Z is the revolution radius and Y a signed half sector; corner origins throw here as
            // well.
            switch (origin) {
                case SPECIMEN_CENTER:
                case SPECIMEN_CENTER_REVERSE:
                    positionX = 0.0;
                    positionY = 0.0;
                    positionZ = ((Cao2D5Cyl) geometry).getRayonRevol();
                    break;
                
                case SPECIMEN_BORDER:
                    positionX = 0.0;
                    positionY = -((Cao2D5Cyl) geometry).getSecteurAngulaire() / 2.0;
                    positionZ = ((Cao2D5Cyl) geometry).getRayonRevol();
                    break;
                
                case SPECIMEN_BORDER_REVERSE:
                    positionX = 0.0;
                    positionY = ((Cao2D5Cyl) geometry).getSecteurAngulaire() / 2.0;
                    positionZ = ((Cao2D5Cyl) geometry).getRayonRevol();
                    break;
                
                default:
                    throw new UnsupportedOperationException();
            }
        } else if (geometry instanceof Nozzle) {
            // All six listed origins give the same point, taken from the second cylinder: X is its
            // length and Z its outer radius; only an unlisted origin throws.
            switch (origin) {
                case SPECIMEN_CENTER:
                case SPECIMEN_BORDER:
                case SPECIMEN_CORNER:
                case SPECIMEN_CENTER_REVERSE:
                case SPECIMEN_BORDER_REVERSE:
                case SPECIMEN_CORNER_REVERSE:
                    positionX = ((Nozzle) geometry).getSecondCylinder().getLongueur();
                    positionY = 0.0;
                    positionZ = ((Nozzle) geometry).getSecondCylinder().getRayonExterne();
                    break;
                
                default:
                    throw new UnsupportedOperationException();
            }
        } else if (geometry instanceof PieceTeeWeld) {
            // Uses transducer 0's inspection face. P_1_A keeps Z at 0 while P_1_B puts Z at E1;
            // for both, Y comes from L3 and corner origins set X to -L1 / 2.
            switch (transducerPositionning.getInspectionFace()) {
                case P_1_A:
                    switch (origin) {
                        case SPECIMEN_CENTER:
                        case SPECIMEN_CENTER_REVERSE:
                            positionX = 0.0;
                            positionY = ((PieceTeeWeld) geometry).getL3() / 2.0;
                            positionZ = 0.0;
                            break;
                        
                        case SPECIMEN_BORDER:
                            positionX = 0.0;
                            positionY = 0.0;
                            positionZ = 0.0;
                            break;
                        
                        case SPECIMEN_CORNER:
                            positionX = -((PieceTeeWeld) geometry).getL1() / 2.0;
                            positionY = 0.0;
                            positionZ = 0.0;
                            break;
                        
                        case SPECIMEN_BORDER_REVERSE:
                            positionX = 0.0;
                            positionY = ((PieceTeeWeld) geometry).getL3();
                            positionZ = 0.0;
                            break;
                        
                        case SPECIMEN_CORNER_REVERSE:
                            positionX = -((PieceTeeWeld) geometry).getL1() / 2.0;
                            positionY = ((PieceTeeWeld) geometry).getL3();
                            positionZ = 0.0;
                            break;
                        
                        default:
                            throw new UnsupportedOperationException();
                    }
                    break;
                
                case P_1_B:
                    switch (origin) {
                        case SPECIMEN_CENTER:
                        case SPECIMEN_CENTER_REVERSE:
                            positionX = 0.0;
                            positionY = ((PieceTeeWeld) geometry).getL3() / 2.0;
                            positionZ = ((PieceTeeWeld) geometry).getE1();
                            break;
                        
                        case SPECIMEN_BORDER:
                            positionX = 0.0;
                            positionY = 0.0;
                            positionZ = ((PieceTeeWeld) geometry).getE1();
                            break;
                        
                        case SPECIMEN_CORNER:
                            positionX = -((PieceTeeWeld) geometry).getL1() / 2.0;
                            positionY = 0.0;
                            positionZ = ((PieceTeeWeld) geometry).getE1();
                            break;
                        
                        case SPECIMEN_BORDER_REVERSE:
                            positionX = 0.0;
                            positionY = ((PieceTeeWeld) geometry).getL3();
                            positionZ = ((PieceTeeWeld) geometry).getE1();
                            break;
                        
                        case SPECIMEN_CORNER_REVERSE:
                            positionX = -((PieceTeeWeld) geometry).getL1() / 2.0;
                            positionY = ((PieceTeeWeld) geometry).getL3();
                            positionZ = ((PieceTeeWeld) geometry).getE1();
                            break;
                        
                        default:
                            throw new UnsupportedOperationException();
                    }
                    break;
                
                // P_2_A fixes X at -E2 / 2 and P_2_B at +E2 / 2 for every origin, and border and
                // corner share values. Example with E2 20 and L3 400: P_2_B with border reverse
                // gives {10, 400, 0}.
                case P_2_A:
                    switch (origin) {
                        case SPECIMEN_CENTER:
                        case SPECIMEN_CENTER_REVERSE:
                            positionX = -((PieceTeeWeld) geometry).getE2() / 2.0;
                            positionY = ((PieceTeeWeld) geometry).getL3() / 2.0;
                            positionZ = 0.0;
                            break;
                        
                        case SPECIMEN_BORDER:
                        case SPECIMEN_CORNER:
                            positionX = -((PieceTeeWeld) geometry).getE2() / 2.0;
                            positionY = 0.0;
                            positionZ = 0.0;
                            break;
                        
                        case SPECIMEN_BORDER_REVERSE:
                        case SPECIMEN_CORNER_REVERSE:
                            positionX = -((PieceTeeWeld) geometry).getE2() / 2.0;
                            positionY = ((PieceTeeWeld) geometry).getL3();
                            positionZ = 0.0;
                            break;
                        
                        default:
                            throw new UnsupportedOperationException();
                    }
                    break;
                
                case P_2_B:
                    switch (origin) {
                        case SPECIMEN_CENTER:
                        case SPECIMEN_CENTER_REVERSE:
                            positionX = ((PieceTeeWeld) geometry).getE2() / 2.0;
                            positionY = ((PieceTeeWeld) geometry).getL3() / 2.0;
                            positionZ = 0.0;
                            break;
                        
                        case SPECIMEN_BORDER:
                        case SPECIMEN_CORNER:
                            positionX = ((PieceTeeWeld) geometry).getE2() / 2.0;
                            positionY = 0.0;
                            positionZ = 0.0;
                            break;
                        
                        case SPECIMEN_BORDER_REVERSE:
                        case SPECIMEN_CORNER_REVERSE:
                            positionX = ((PieceTeeWeld) geometry).getE2() / 2.0;
                            positionY = ((PieceTeeWeld) geometry).getL3();
                            positionZ = 0.0;
                            break;
                        
                        default:
                            throw new UnsupportedOperationException();
                    }
                    break;
                
                default:
                    throw new UnsupportedOperationException();
            }
        } else {
            throw new UnsupportedOperationException();
        }
        
        // A new array on every call, ordered X, Y, Z.
        return new double[]{positionX, positionY, positionZ};
    }
    
    /**
     * Turns the primary and secondary coder values into a displacement {X, Y, Z}. Time mode
     * returns zeros without reading any direction. Otherwise each coder value is added to or
     * subtracted from the single component chosen by its direction; since scan and increment
     * directions sit on different axes for one orientation, the two values normally fill different
     * components.
     */
    public static double[] getMotionOffsets(Impact pBase, double pPrimaryAxisCoder, double pSecondaryAxisCoder) {
        if (getTrajectoryMode(pBase) == ETrajectoryMode.Time) {
            return new double[]{0.0, 0.0, 0.0};
        }
        
        EAxisDirection scanningDirection = getScanningDirection(pBase);
        EAxisDirection incrementDirection = getIncrementDirection(pBase);
        ESpecimenType specimenType = getSpecimenType(pBase);
        switch (specimenType) {
            case Plane:
            case Tee: {
                double positionX = 0.0;
                double positionY = 0.0;
                double positionZ = 0.0;
                
                // Plane and tee parts accept only X, Y and Z directions, and Theta or Radius
                // throws. Example: scan Y_Negative, increment X, primary 30 and secondary 5 give
                // {5, -30, 0}.
                switch (scanningDirection) {
                    case X:
                        positionX += pPrimaryAxisCoder;
                        break;
                    case Y:
                        positionY += pPrimaryAxisCoder;
                        break;
                    case Z:
                        positionZ += pPrimaryAxisCoder;
                        break;
                    case X_Negative:
                        positionX -= pPrimaryAxisCoder;
                        break;
                    case Y_Negative:
                        positionY -= pPrimaryAxisCoder;
                        break;
                    case Z_Negative:
                        positionZ -= pPrimaryAxisCoder;
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
                
                switch (incrementDirection) {
                    case X:
                        positionX += pSecondaryAxisCoder;
                        break;
                    case Y:
                        positionY += pSecondaryAxisCoder;
                        break;
                    case Z:
                        positionZ += pSecondaryAxisCoder;
                        break;
                    case X_Negative:
                        positionX -= pSecondaryAxisCoder;
                        break;
                    case Y_Negative:
                        positionY -= pSecondaryAxisCoder;
                        break;
                    case Z_Negative:
                        positionZ -= pSecondaryAxisCoder;
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
                
                return new double[]{positionX, positionY, positionZ};
            }
            
            case Cylindric:
            case Nozzle: {
                double positionX = 0.0;
                double positionY = 0.0;
                double positionZ = 0.0;
                double radius;
                // Cao2D5Cyl reaches this branch because getSpecimenType classes it as Cylindric,
                // so it needs its own radius source.
                Geometrie geometry = getGeometrie(pBase);
                
                if (geometry instanceof CylindreExterne) {
                    radius = ((CylindreExterne) geometry).getRayonExterne();
                } else if (geometry instanceof Nozzle) {
                    radius = ((Nozzle) geometry).getSecondCylinder().getRayonExterne();
                } else if (geometry instanceof Cao2D5Cyl) {
                    radius = ((Cao2D5Cyl) geometry).getRayonRevol();
                } else {
                    throw new UnsupportedOperationException();
                }
                
                // Angular moves are converted from arc length to degrees, except on nozzles
                switch (scanningDirection) {
                    // Component layout matches getControlOffsets for cylinders: a Y direction
                    // fills X, Theta fills Y and Radius fills Z.
                    case Y:
                        positionX += pPrimaryAxisCoder;
                        break;
                    
                    case Theta:
                        if (geometry instanceof Nozzle) {
                            positionY += pPrimaryAxisCoder;
                        } else {
                            // Arc length divided by radius gives radians, then degrees. Example
                            // with radius 100 and primary 50: 50 / 100 = 0.5 rad, about 28.65
                            // degrees added to Y.
                            positionY += Math.toDegrees(pPrimaryAxisCoder / radius);
                        }
                        break;
                    
                    case Radius:
                        positionZ += pPrimaryAxisCoder;
                        break;
                    
                    case Y_Negative:
                        positionX -= pPrimaryAxisCoder;
                        break;
                    
                    case Theta_Negative:
                        if (geometry instanceof Nozzle) {
                            positionY -= pPrimaryAxisCoder;
                        } else {
                            positionY -= Math.toDegrees(pPrimaryAxisCoder / radius);
                        }
                        break;
                    
                    case Radius_Negative:
                        positionZ -= pPrimaryAxisCoder;
                        break;
                    
                    default:
                        throw new UnsupportedOperationException();
                }
                
                // Same mapping for the secondary value; for a MAIN-control nozzle with an ALONG
                // trajectory the increment is Radius, so the secondary value lands in Z.
                switch (incrementDirection) {
                    case Y:
                        positionX += pSecondaryAxisCoder;
                        break;
                    
                    case Theta:
                        if (geometry instanceof Nozzle) {
                            positionY += pSecondaryAxisCoder;
                        } else {
                            // Same conversion as for the primary value, with the same radius.
                            positionY += Math.toDegrees(pSecondaryAxisCoder / radius);
                        }
                        break;
                    
                    case Radius:
                        positionZ += pSecondaryAxisCoder;
                        break;
                    
                    case Y_Negative:
                        positionX -= pSecondaryAxisCoder;
                        break;
                    
                    case Theta_Negative:
                        if (geometry instanceof Nozzle) {
                            positionY -= pSecondaryAxisCoder;
                        } else {
                            positionY -= Math.toDegrees(pSecondaryAxisCoder / radius);
                        }
                        break;
                    
                    case Radius_Negative:
                        positionZ -= pSecondaryAxisCoder;
                        break;
                    
                    default:
                        throw new UnsupportedOperationException();
                }
                
                return new double[]{positionX, positionY, positionZ};
            }
        }
        
        // Every ESpecimenType value returns inside the switch; this throw gives the method the
        // return path Java requires.
        throw new UnsupportedOperationException();
    }
    
    /**
     * Reads the orientation of the transducer reference for the given transducer index and passes
     * the result through MathUtil.modulo with bounds 0 and 360. Only a MAIN-control nozzle alters
     * the angle: it is negated when the trajectory has no encoded axis or is ALONG, and becomes 90
     * + angle when ACROSS. Example with angle 30: ALONG passes -30 to modulo, ACROSS passes 120,
     * and other geometries pass 30.
     */
    public static double getProbeOrientation(Impact pBase, int pTransducerIndex) {
        Transducer transducer = getTransducer(pBase, pTransducerIndex);
        TransducerReference transducerRef = ImpactTools.findTransducerReference(pBase, transducer);
        double angle = transducerRef.getOrientation();
        Geometrie geometry = getGeometrie(pBase);
        
        if (geometry instanceof Nozzle && ((Nozzle) geometry).getControlType() == EnumControlType.MAIN) {
            TrajectoryEncodedAxis primaryAxis = getTrajectoryFirstAxis(pBase);
            TrajectoryEncodedAxis secondaryAxis = getTrajectorySecondAxis(pBase);
            
            // With neither axis encoded the orientation is not read, and the angle is treated as
            // in the ALONG case.
            if (primaryAxis == null && secondaryAxis == null) {
                return MathUtil.modulo(-angle, 0.0, 360.0);
            }
            
            MotionTrajectory trajectory = getTrajectory(pBase);
            EnumOrientation orientation = trajectory.getOrientation();
            
            switch (orientation) {
                case ALONG:
                    return MathUtil.modulo(-angle, 0.0, 360.0);
                
                case ACROSS:
                    return MathUtil.modulo(90.0 + angle, 0.0, 360.0);
            }
            
            // Reached only when the trajectory orientation is neither ALONG nor ACROSS.
            throw new UnsupportedOperationException();
        } else {
            return MathUtil.modulo(angle, 0.0, 360.0);
        }
    }
    
    /**
     * A TOFD probe configuration returns TofdCenter before the anchor is read; otherwise the
     * anchor's sabot reference decides. The anchor is fetched before the TOFD test, so
     * getRepereTransducer runs for every probe.
     */
    public static EProbeReference getProbeReference(Impact pBase, int pTransducerIndex) {
        Transducer transducer = getTransducer(pBase, pTransducerIndex);
        RepereTransducer transducerAnchor = transducer.getRepereTransducer();
        
        if (transducer.getSonde().getConfigurationSonde() instanceof ConfigSondeTOFD) {
            return EProbeReference.TofdCenter;
        }
        
        // AVANT maps to Front, ARRIERE to Back and EMERGENCE to ImpactPoint; any other value
        // reaches the throw.
        switch (transducerAnchor.getRepereSabot()) {
            case AVANT:
                return EProbeReference.Front;
            
            case ARRIERE:
                return EProbeReference.Back;
            
            case EMERGENCE:
                return EProbeReference.ImpactPoint;
        }
        
        throw new UnsupportedOperationException();
    }
    
    /**
     * Built from the analysis-offset trajectory, not the acquisition one.
     */
    public static IAxisPositionAccessor getTimePositionAccessor(Impact pBase) {
        MotionTrajectory trajectory = getTrajectory(pBase);
        return ImpactTools.buildTimePositionAccessor(trajectory);
    }
    
    public static IPositionExtractor getTimePositionExtractor(Impact pBase) {
        return ImpactTools.buildTimePositionExtractor();
    }
    
    /**
     * Same test as the Scanning case of getTrajectoryMode: the first analysis axis must be an
     * encoded axis.
     */
    public static boolean isScanningEnabled(Impact pBase) {
        return getTrajectoryFirstAxis(pBase) != null;
    }
    
    public static IAxisPositionAccessor getScanningPositionAccessor(Impact pBase) {
        MotionTrajectory trajectory = getTrajectory(pBase);
        return ImpactTools.buildScanningPositionAccessor(trajectory);
    }
    
    /**
     * Uses the acquisition trajectory and always builds a fixed extractor. Start is
     * computeScanStart plus the coder position minus reset 0. Example: scan start 10, reset 4 and
     * coder position 6 give 10 + (6 - 4) = 12. codeurMeca is null when the coder is not
     * mechanical.
     */
    public static IPositionExtractor getAcquisitionScanningPositionExtractor(Impact pBase, double pCodPosition) {
        CodeurMeca codeurMeca = getCodeurMeca(pBase);
        MotionTrajectory trajectory = getAcquisitionTrajectory(pBase);
        double scanStart = ImpactTools.computeScanStart(trajectory) + (-getResetPosition(pBase, 0) + pCodPosition);
        return ImpactTools.buildScanningPositionExtractor(trajectory, codeurMeca, scanStart, true);
    }
    
    /**
     * On the analysis trajectory. When fixed, the offset is coder position minus reset 0;
     * otherwise an inverted first axis adds the reset instead of subtracting it. Example: start
     * 10, reset 4 and position 6 give 12 when not inverted and 20 when inverted.
     */
    public static IPositionExtractor getScanningPositionExtractor(Impact pBase, double pCodPosition, boolean pFixed) {
        CodeurMeca codeurMeca = getCodeurMeca(pBase);
        MotionTrajectory trajectory = getTrajectory(pBase);
        double scanStart = ImpactTools.computeScanStart(trajectory);
        double scanOffset;
        
        if (pFixed) {
            scanOffset = -getResetPosition(pBase, 0) + pCodPosition;
        } else {
            boolean inverted = ImpactTools.computeInverted(trajectory.getFirstAxis());
            scanOffset = inverted ? getResetPosition(pBase, 0) + pCodPosition : -getResetPosition(pBase, 0) + pCodPosition;
        }
        
        return ImpactTools.buildScanningPositionExtractor(trajectory, codeurMeca, scanStart + scanOffset, pFixed);
    }
    
    /**
     * Same offset rules as the overload above; pAxisFinder is only passed on to the ImpactTools
     * builder.
     */
    public static IPositionExtractor getScanningPositionExtractor(Impact pBase, ImpactTools.IFinderCoderAxis pAxisFinder, double pCodPosition, boolean pFixed) {
        CodeurMeca codeurMeca = getCodeurMeca(pBase);
        MotionTrajectory trajectory = getTrajectory(pBase);
        double scanStart = ImpactTools.computeScanStart(trajectory);
        double scanOffset;
        
        if (pFixed) {
            scanOffset = -getResetPosition(pBase, 0) + pCodPosition;
        } else {
            boolean inverted = ImpactTools.computeInverted(trajectory.getFirstAxis());
            scanOffset = inverted ? getResetPosition(pBase, 0) + pCodPosition : -getResetPosition(pBase, 0) + pCodPosition;
        }
        
        return ImpactTools.buildScanningPositionExtractor(trajectory, codeurMeca, scanStart + scanOffset, pAxisFinder, pFixed);
    }
    
    /**
     * True when the second analysis axis is either an encoded axis or an increment axis.
     */
    public static boolean isIncrementEnabled(Impact pBase) {
        return getTrajectorySecondAxis(pBase) != null || getTrajectoryIncrementAxis(pBase) != null;
    }
    
    /**
     * Built from the analysis-offset trajectory, the same source getIncrementDirection reads.
     */
    public static IAxisPositionAccessor getIncrementPositionAccessor(Impact pBase) {
        MotionTrajectory trajectory = getTrajectory(pBase);
        return ImpactTools.buildIncrementPositionAccessor(trajectory);
    }
    
    /**
     * Increment counterpart of the acquisition scan extractor: it uses reset position 1 and
     * computeIndexStart and is always fixed. Example: index start 0, reset 2 and coder position 5
     * give 3.
     */
    public static IPositionExtractor getAcquisitionIncrementPositionExtractor(Impact pBase, double pCodPosition) {
        CodeurMeca codeurMeca = getCodeurMeca(pBase);
        MotionTrajectory trajectory = getAcquisitionTrajectory(pBase);
        double indexStart = ImpactTools.computeIndexStart(trajectory) + (-getResetPosition(pBase, 1) + pCodPosition);
        return ImpactTools.buildIncrementPositionExtractor(trajectory, codeurMeca, indexStart, true);
    }
    
    /**
     * Same offset rules as the scan version, but the inversion is computed from the second axis
     * and reset index 1 is used; with pFixed the inversion is never computed.
     */
    public static IPositionExtractor getIncrementPositionExtractor(Impact pBase, double pCodPosition, boolean pFixed) {
        CodeurMeca codeurMeca = getCodeurMeca(pBase);
        MotionTrajectory trajectory = getTrajectory(pBase);
        double indexStart = ImpactTools.computeIndexStart(trajectory);
        double indexOffset;
        
        if (pFixed) {
            indexOffset = -getResetPosition(pBase, 1) + pCodPosition;
        } else {
            boolean inverted = ImpactTools.computeInverted(trajectory.getSecondAxis());
            indexOffset = inverted ? getResetPosition(pBase, 1) + pCodPosition : -getResetPosition(pBase, 1) + pCodPosition;
        }
        
        return ImpactTools.buildIncrementPositionExtractor(trajectory, codeurMeca, indexStart + indexOffset, pFixed);
    }
    
    /**
     * Same offset rules as the overload above, with pAxisFinder passed on to the builder.
     */
    public static IPositionExtractor getIncrementPositionExtractor(Impact pBase, ImpactTools.IFinderCoderAxis pAxisFinder, double pCodPosition, boolean pFixed) {
        CodeurMeca codeurMeca = getCodeurMeca(pBase);
        MotionTrajectory trajectory = getTrajectory(pBase);
        double indexStart = ImpactTools.computeIndexStart(trajectory);
        double indexOffset;
        
        if (pFixed) {
            indexOffset = -getResetPosition(pBase, 1) + pCodPosition;
        } else {
            boolean inverted = ImpactTools.computeInverted(trajectory.getSecondAxis());
            indexOffset = inverted ? getResetPosition(pBase, 1) + pCodPosition : -getResetPosition(pBase, 1) + pCodPosition;
        }
        
        return ImpactTools.buildIncrementPositionExtractor(trajectory, codeurMeca, indexStart + indexOffset, pAxisFinder, pFixed);
    }
    
    /**
     * Uses the transducer reference of the given index and the analysis trajectory; no reset
     * position or coder offset is applied here.
     */
    public static IPositionExtractor getSkewPositionExtractor(Impact pBase, int pTransducerIndex, boolean pFixed) {
        TransducerReference refTransducer = ImpactTools.findTransducerReference(pBase, getTransducer(pBase, pTransducerIndex));
        CodeurMeca codeurMeca = getCodeurMeca(pBase);
        return ImpactTools.buildSkewPositionExtractor(getTrajectory(pBase), refTransducer, codeurMeca, pFixed);
    }
    
    /**
     * Returns a FixedPositionExtractor at 0.0 when the coder is not mechanical or when pIndex is
     * not below the number of coder axes, so callers always get an extractor.
     */
    public static IPositionExtractor getCoderPositionExtractor(Impact pBase, int pIndex, boolean pFixed) {
        Codeur genericCodeur = getCodeur(pBase);
        
        if (genericCodeur instanceof CodeurMeca) {
            CodeurMeca codeur = (CodeurMeca) genericCodeur;
            
            if (pIndex < codeur.getAxe().size()) {
                return ImpactTools.buildCoderPositionExtractor(codeur.getAxe().get(pIndex), pFixed);
            }
        }
        
        return new FixedPositionExtractor(0.0);
    }
    
    /**
     * A non-mechanical coder gives Collections.emptyList(), which is immutable; otherwise the list
     * comes from ImpactTools for the analysis trajectory.
     */
    public static List<Integer> getExtraCodeurAxisIndexList(Impact pBase) {
        MotionTrajectory trajectory = getTrajectory(pBase);
        Codeur genericCodeur = getCodeur(pBase);
        
        if (genericCodeur instanceof CodeurMeca) {
            CodeurMeca codeur = (CodeurMeca) genericCodeur;
            return ImpactTools.getExtraCodeurAxisIndexList(trajectory, codeur);
        }
        
        return Collections.emptyList();
    }
    
    /**
     * Rafales come from the calibration section, the root for transducers and their positionnings.
     */
    public static Rafales getRafales(Impact pBase) {
        return pBase.getCalibration().getRafales();
    }
    
    public static List<Rafale> getRafaleList(Impact pBase) {
        return getRafales(pBase).getRafale();
    }
    
    /**
     * Indexes the Rafale list directly, so an index outside 0 to size minus one throws
     * IndexOutOfBoundsException under the List contract.
     */
    public static Rafale getRafale(Impact pBase, int pTransducerIndex) {
        return getRafaleList(pBase).get(pTransducerIndex);
    }
    
    /**
     * The transducer for an index is the emission transducer of that Rafale.
     */
    public static Transducer getTransducer(Impact pBase, int pTransducerIndex) {
        return getRafale(pBase, pTransducerIndex).getTransducerEmission();
    }
    
    /**
     * Casts the piece to PieceParametrique; the geometry and weld reads in this class all go
     * through here.
     */
    public static PieceParametrique getPiece(Impact pBase) {
        return (PieceParametrique) pBase.getPrepVerif().getPiece();
    }
    
    public static Geometrie getGeometrie(Impact pBase) {
        return getPiece(pBase).getGeometrie();
    }
    
    public static Codeur getCodeur(Impact pBase) {
        return pBase.getPrepVerif().getCodeur();
    }
    
    /**
     * Null when the coder is not a CodeurMeca; extractor methods pass that null straight to the
     * ImpactTools builders.
     */
    public static CodeurMeca getCodeurMeca(Impact pBase) {
        Codeur genericCodeur = getCodeur(pBase);
        return (genericCodeur instanceof CodeurMeca) ? (CodeurMeca) genericCodeur : null;
    }
    
    /**
     * Index 0 holds the scan reset and index 1 the increment reset; a list too short for the index
     * gives 0.0. Example: a list with one value asked for index 1 returns 0.0.
     */
    public static double getResetPosition(Impact pBase, int pAxisIndex) {
        if (pBase.getParametresHard().getResetPosition().size() > pAxisIndex) {
            return pBase.getParametresHard().getResetPosition().get(pAxisIndex);
        } else {
            return 0.0;
        }
    }
    
    /**
     * The analysis offset from the application's acquisition layout; getTrajectory and
     * getGroupReference read from it.
     */
    public static AnalysisOffset getOffset(Impact pBase) {
        return pBase.getApplication().getFamilleApp().getLayoutAcquisition().getAnalysisOffset();
    }
    
    /**
     * Motion comes from the settings section and feeds both the specimen reference and the
     * acquisition trajectory.
     */
    public static Motion getMotion(Impact pBase) {
        return pBase.getReglage().getMotion();
    }
    
    public static MotionReferences getMotionReferences(Impact pBase) {
        return getMotion(pBase).getReferences();
    }
    
    /**
     * Taken from the motion references, while the direction methods read the orientation from the
     * analysis-offset trajectory.
     */
    public static SpecimenReference getSpecimenReference(Impact pBase) {
        return getMotionReferences(pBase).getSpecimenReference();
    }
    
    public static GroupReference getGroupReference(Impact pBase) {
        return getOffset(pBase).getGroupReference();
    }
    
    /**
     * Resolves the transducer by index first, then asks ImpactTools for its reference.
     */
    public static TransducerReference findTransducerReference(Impact pBase, int pTransducerIndex) {
        return ImpactTools.findTransducerReference(pBase, getTransducer(pBase, pTransducerIndex));
    }
    
    public static List<TransducerPositionning> getTransducerPositionningList(Impact pBase) {
        return getRafales(pBase).getMapTransducerPositionning().getTransducerPositionning();
    }
    
    /**
     * Linear search by transducer ID with equals; the first match wins, and getTransducer runs
     * again on each pass. No match throws UnsupportedOperationException, which every
     * geometry-dependent method above inherits through its lookup of transducer 0.
     */
    public static TransducerPositionning findTransducerPositionning(Impact pBase, int pTransducerIndex) {
        for (TransducerPositionning positionning : getTransducerPositionningList(pBase)) {
            if (positionning.getTransducer().getTransducerID().equals(getTransducer(pBase, pTransducerIndex).getTransducerID())) {
                return positionning;
            }
        }
        throw new UnsupportedOperationException();
    }
    
    /**
     * The trajectory recorded in the motion settings, used by the acquisition extractor methods
     * only.
     */
    public static MotionTrajectory getAcquisitionTrajectory(Impact pBase) {
        return getMotion(pBase).getTrajectory();
    }
    
    /**
     * The trajectory from the analysis offset, used by every other trajectory query in this class.
     */
    public static MotionTrajectory getTrajectory(Impact pBase) {
        return getOffset(pBase).getTrajectory();
    }
    
    /**
     * Null unless the first analysis axis is a time axis; getTrajectoryMode checks this before the
     * encoded test.
     */
    public static TrajectoryTimeAxis getTrajectoryTimeAxis(Impact pBase) {
        TrajectoryAxis primaryAxis = getTrajectory(pBase).getFirstAxis();
        return (primaryAxis instanceof TrajectoryTimeAxis) ? (TrajectoryTimeAxis) primaryAxis : null;
    }
    
    /**
     * Null unless the first analysis axis is encoded; this single test decides scanning mode,
     * scanning support and the increment's assumed orientation.
     */
    public static TrajectoryEncodedAxis getTrajectoryFirstAxis(Impact pBase) {
        TrajectoryAxis primaryAxis = getTrajectory(pBase).getFirstAxis();
        return (primaryAxis instanceof TrajectoryEncodedAxis) ? (TrajectoryEncodedAxis) primaryAxis : null;
    }
    
    /**
     * Null unless the second analysis axis is encoded; getProbeOrientation pairs it with the first
     * axis.
     */
    public static TrajectoryEncodedAxis getTrajectorySecondAxis(Impact pBase) {
        TrajectoryAxis secondaryAxis = getTrajectory(pBase).getSecondAxis();
        return (secondaryAxis instanceof TrajectoryEncodedAxis) ? (TrajectoryEncodedAxis) secondaryAxis : null;
    }
    
    /**
     * Null unless the second analysis axis is an increment axis; isIncrementEnabled accepts this
     * or an encoded second axis.
     */
    public static TrajectoryIncrementAxis getTrajectoryIncrementAxis(Impact pBase) {
        TrajectoryAxis secondaryAxis = getTrajectory(pBase).getSecondAxis();
        return (secondaryAxis instanceof TrajectoryIncrementAxis) ? (TrajectoryIncrementAxis) secondaryAxis : null;
    }
}
