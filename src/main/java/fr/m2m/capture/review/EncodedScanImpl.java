/*
 * Builds the geometry of an encoded scan from acquisition data. It creates two scan axes on first
 * use, converts between axis positions and local points, and builds reference frames for the probe
 * group and for each transducer. getMainAxis and getSecondAxis read the first position, last
 * position and step from a position accessor chosen by CaptureCartoUtil.isCarto. They map the
 * GekkoPosUtil direction to an EAxisDirection and EAxisSign pair and cache the resulting
 * ScanAxisDTO. Every other method goes through these two getters, so a null trajectory axis makes
 * its coordinate count as 0. Axis pairs or specimen types that are not handled throw
 * UnsupportedOperationException.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.CaptureCartoUtil;
import fr.pelnenia.impact.access.GekkoPosUtil;
import fr.pelnenia.impact.core.position.IAxisPositionAccessor;
import fr.pelnenia.impact.uimodel.Cao2D5Cyl;
import fr.pelnenia.impact.uimodel.CylindreExterne;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.TrajectoryAxis;
import fr.pelnenia.impact.uimodel.TrajectoryEncodedAxis;
import fr.pelnenia.impact.uimodel.TransducerPositionning;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.dto.ScanAxisDTO;
import fr.m2m.capture.review.geom.GlobalPointDTO;
import fr.m2m.capture.review.geom.LocalPointDTO;
import fr.m2m.capture.review.geom.ReferenceDTO;
import fr.m2m.capture.review.geom.VectorDTO;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.EAxisSign;
import fr.m2m.capture.review.scan.IEncodedScan;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scanner.IEncodedAxis;
import fr.m2m.capture.review.scanner.IScanner;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * impact and transducerToSalvoIdMap are inherited fields set by the super constructor. The offset
 * and direction helpers used below are not declared in this class.
 */
public class EncodedScanImpl extends AScanImpl implements IEncodedScan {

	/**
	 * These are the trajectory axes given at construction. A null one makes the matching
	 * getMainAxis or getSecondAxis return null, and callers then use 0 for that coordinate.
	 */
	private final TrajectoryAxis	trajectoryMainAxis;
	private final TrajectoryAxis	trajectorySecondAxis;
	/**
	 * Its encoded axes are searched by input number to find the IEncodedAxis attached to each scan
	 * axis.
	 */
	private final IScanner	scanner;

	// results of lazy methods
	private IScanAxis				mainAxis;
	/**
	 * Both caches stay null until their getter builds them. They are never reset, so later changes
	 * to the impact data do not reach an axis that is already built.
	 */
	private IScanAxis				secondAxis;

	/**
	 * Only stores references; no axis is computed here. The axes are built lazily on the first
	 * call that needs them.
	 */
	public EncodedScanImpl(
			Impact impact,
			TrajectoryAxis trajectoryMainAxis,
			TrajectoryAxis trajectorySecondAxis,
			IFrameAccess frameAccess,
			Set<Integer> triggerIds,
			AcquisitionInfoProperties acquisitionInfo,
			ISpecimen specimen,
			List<ITransducer> transducers,
			Map<ITransducer, Integer> transducerToSalvoIdMap,
			IScanner scanner) {
		super(impact, frameAccess, triggerIds, acquisitionInfo, specimen, transducers, transducerToSalvoIdMap);
		this.trajectoryMainAxis = trajectoryMainAxis;
		this.trajectorySecondAxis = trajectorySecondAxis;
		this.scanner = scanner;
	}
	
	/**
	 * Lazily builds and caches the main scan axis. It returns null only when trajectoryMainAxis is
	 * null. A main axis that is not a TrajectoryEncodedAxis, or a scanning direction outside the
	 * ten listed cases, throws UnsupportedOperationException on each call, because nothing is
	 * cached in that case.
	 */
	public IScanAxis getMainAxis() {
		if ( mainAxis == null && trajectoryMainAxis != null ) {

			// get accessors to the axes
			// two systems are supported :
			// - Cartomap, all axes
			// - Gekko, first axis
			IAxisPositionAccessor firstAxisAccessor;
			// Index 0 is the index passed to both CaptureCartoUtil calls. When isCarto is false,
			// the scanning accessor from GekkoPosUtil is used instead.
			if ( CaptureCartoUtil.isCarto(impact, 0) ) {
				firstAxisAccessor = CaptureCartoUtil.buildFirstAxisPositionAccessor(impact, 0);
			} else {
				firstAxisAccessor = GekkoPosUtil.getScanningPositionAccessor(impact);
			}

			// get first position, last position and step from accessor
			double firstPosition = firstAxisAccessor.getFirstPosition();
			// These three values are in accessor units. They are converted to degrees only in the
			// cylinder-and-theta case below.
			double lastPosition = firstAxisAccessor.getLastPosition();
			double positionStep = firstAxisAccessor.getPositionStep();

			// get input from trajectory axis
			int input;
			// Unlike getSecondAxis, the main axis must carry an encoder input, because no other
			// trajectory type is accepted here.
			if ( trajectoryMainAxis instanceof TrajectoryEncodedAxis ) {
				input = ((TrajectoryEncodedAxis) trajectoryMainAxis).getInput();
			} else {
				throw new UnsupportedOperationException();
			}

			// get axis direction from the impact data
			EAxisDirection axisDirection;
			EAxisSign axisSign;
			// Each direction from the impact data splits into an axis and a sign, for example
			// X_Negative gives X with NEGATIVE, and Theta gives THETA with POSITIVE.
			switch ( GekkoPosUtil.getScanningDirection(impact) ) {
			case X :
				axisDirection = EAxisDirection.X;
				axisSign = EAxisSign.POSITIVE;
				break;
			case X_Negative :
				axisDirection = EAxisDirection.X;
				axisSign = EAxisSign.NEGATIVE;
				break;
			case Y :
				axisDirection = EAxisDirection.Y;
				axisSign = EAxisSign.POSITIVE;
				break;
			case Y_Negative :
				axisDirection = EAxisDirection.Y;
				axisSign = EAxisSign.NEGATIVE;
				break;
			case Z :
				axisDirection = EAxisDirection.Z;
				axisSign = EAxisSign.POSITIVE;
				break;
			case Z_Negative :
				axisDirection = EAxisDirection.Z;
				axisSign = EAxisSign.NEGATIVE;
				break;
			case Theta :
				axisDirection = EAxisDirection.THETA;
				axisSign = EAxisSign.POSITIVE;
				break;
			case Theta_Negative :
				axisDirection = EAxisDirection.THETA;
				axisSign = EAxisSign.NEGATIVE;
				break;
			case Radius :
				axisDirection = EAxisDirection.RADIUS;
				axisSign = EAxisSign.POSITIVE;
				break;
			case Radius_Negative :
				axisDirection = EAxisDirection.RADIUS;
				axisSign = EAxisSign.NEGATIVE;
				break;
			default :
				throw new UnsupportedOperationException();
			}

			// find the encoder axis corresponding to the input
			IEncodedAxis encodedAxis = null;
			// The first scanner axis whose input matches wins. If none matches, encodedAxis stays
			// null and is passed into the DTO as null.
			for ( IEncodedAxis scannerEncodedAxis : scanner.getEncodedAxis() ) {
				if ( scannerEncodedAxis.getInput() == input ) {
					encodedAxis = scannerEncodedAxis;
					break;
				}
			}

			// check if the piece is a cylinder
			// if piece is cylinder and axis is theta, the units are converted to angle units
			final PieceParametrique piece = (PieceParametrique)impact.getPrepVerif().getPiece();
			// Positions are divided by controlPos[2] (Ry) and turned into degrees. For example,
			// with Ry = 100, a last position of 314.16 gives 3.1416 rad, which is 180°, and a step
			// of 1.5708 gives 0.9°.
			if ((piece.getGeometrie() instanceof CylindreExterne || piece.getGeometrie() instanceof Cao2D5Cyl) && axisDirection == EAxisDirection.THETA) {
				final double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
				mainAxis = new ScanAxisDTO(axisDirection, axisSign,
						Math.toDegrees(firstPosition / Ry),
						Math.toDegrees(lastPosition / Ry),
						Math.toDegrees( Math.abs(positionStep) / Ry),
						encodedAxis);
			} else {
				// The step is stored as an absolute value, so a negative accessor step still
				// yields a positive step.
				mainAxis = new ScanAxisDTO(axisDirection, axisSign, firstPosition, lastPosition, Math.abs(positionStep), encodedAxis);
			}
		}

		return mainAxis;
	}

	/**
	 * Lazily builds and caches the second scan axis, in the same way as getMainAxis, but it reads
	 * the increment accessor and the increment direction. It returns null only when
	 * trajectorySecondAxis is null.
	 */
	public IScanAxis getSecondAxis() {
		if ( secondAxis == null && trajectorySecondAxis != null ) {

			// get accessors to the axes
			// two systems are supported :
			// - Cartomap, second axis
			// - Gekko, increment axis
			IAxisPositionAccessor secondAxisAccessor;
			if ( CaptureCartoUtil.isCarto(impact, 0) ) {
				Rafale rafale = CaptureCartoUtil.getRafale(impact, 0);
				// The count passed to the second-axis accessor is the shot count times the
				// sequence count of salvo 0. For example, 4 shots and 3 sequences give 12.
				int phasCount = ImpactTools.getShotCount(rafale) * ImpactTools.getSequenceCount(rafale);
				secondAxisAccessor = CaptureCartoUtil.buildSecondAxisPositionAccessor(impact, 0, phasCount);
			} else {
				secondAxisAccessor = GekkoPosUtil.getIncrementPositionAccessor(impact);
			}

			// get first position, last position and step from accessor
			double firstPosition = secondAxisAccessor.getFirstPosition();
			double lastPosition = secondAxisAccessor.getLastPosition();
			double positionStep = secondAxisAccessor.getPositionStep();

			// find the encoder axis corresponding to the input
			IEncodedAxis encodedAxis = null;
			// A second axis that is not a TrajectoryEncodedAxis is accepted and simply has no
			// encoded axis, so encodedAxis stays null.
			if ( trajectorySecondAxis instanceof TrajectoryEncodedAxis ) {
				TrajectoryEncodedAxis encodedSecondAxis = (TrajectoryEncodedAxis)trajectorySecondAxis;
				for ( IEncodedAxis scannerEncodedAxis : scanner.getEncodedAxis() ) {
					if ( scannerEncodedAxis.getInput() == encodedSecondAxis.getInput() ) {
						encodedAxis = scannerEncodedAxis;
						break;
					}
				}
			}

			// get axis direction from the impact data
			EAxisDirection axisDirection;
			EAxisSign axisSign;
			// This uses the same direction-to-axis-and-sign mapping as getMainAxis, applied here
			// to the increment direction.
			switch ( GekkoPosUtil.getIncrementDirection(impact) ) {
			case X :
				axisDirection = EAxisDirection.X;
				axisSign = EAxisSign.POSITIVE;
				break;
			case X_Negative :
				axisDirection = EAxisDirection.X;
				axisSign = EAxisSign.NEGATIVE;
				break;
			case Y :
				axisDirection = EAxisDirection.Y;
				axisSign = EAxisSign.POSITIVE;
				break;
			case Y_Negative :
				axisDirection = EAxisDirection.Y;
				axisSign = EAxisSign.NEGATIVE;
				break;
			case Z :
				axisDirection = EAxisDirection.Z;
				axisSign = EAxisSign.POSITIVE;
				break;
			case Z_Negative :
				axisDirection = EAxisDirection.Z;
				axisSign = EAxisSign.NEGATIVE;
				break;
			case Theta :
				axisDirection = EAxisDirection.THETA;
				axisSign = EAxisSign.POSITIVE;
				break;
			case Theta_Negative :
				axisDirection = EAxisDirection.THETA;
				axisSign = EAxisSign.NEGATIVE;
				break;
			case Radius :
				axisDirection = EAxisDirection.RADIUS;
				axisSign = EAxisSign.POSITIVE;
				break;
			case Radius_Negative :
				axisDirection = EAxisDirection.RADIUS;
				axisSign = EAxisSign.NEGATIVE;
				break;
			default :
				throw new UnsupportedOperationException();
			}

			// check if the piece is a cylinder
			// if piece is cylinder and axis is theta, the units are converted to angle units
			final PieceParametrique piece = (PieceParametrique)impact.getPrepVerif().getPiece();
			if ((piece.getGeometrie() instanceof CylindreExterne || piece.getGeometrie() instanceof Cao2D5Cyl) && axisDirection == EAxisDirection.THETA) {
				final double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
				// This uses the same degree conversion as the main axis. Here the step keeps its
				// sign, both in this branch and in the plain branch below.
				secondAxis = new ScanAxisDTO(axisDirection, axisSign, Math.toDegrees(firstPosition / Ry), Math.toDegrees(lastPosition / Ry), Math.toDegrees(positionStep / Ry), encodedAxis);
			} else {
				secondAxis = new ScanAxisDTO(axisDirection, axisSign, firstPosition, lastPosition, positionStep, encodedAxis);
			}
		}

		return secondAxis;
	}

	/**
	 * Maps a pair of axis positions to a local Cartesian point. Theta and radius pairs are treated
	 * as motion on a circle of radius controlPos[2] (Ry), and every other pair is taken as plain x
	 * = main, y = second. The projection methods below undo this geometry.
	 */
	public ILocalPoint getPosition(double mainAxisPosition, double secondAxisPosition) {
		// convert the axes positions (in probe mechanism coordinates) to Cartesian axes positions

		final double x, y, z;
		final double m;	// main Axis
		final double s;	// second Axis
		// getMainAxis is called twice here. After the first build it just returns the cached DTO.
		if ( getMainAxis() != null ) {
			m = getMainAxis().getAxisPosition(mainAxisPosition);
		} else {
			m = 0;
		}
		if ( getSecondAxis() != null ) {
			s = getSecondAxis().getAxisPosition(secondAxisPosition);
		} else {
			s = 0;
		}

		// For example, with Ry = 100 and m = 90°, x = 100·sin 90° = 100 and z = 100·(1 − cos 90°)
		// = 100. With m = 0, the point stays at x = 0 and z = 0.
		if ( GekkoPosUtil.getScanningDirection(impact).isAlongTheta() && GekkoPosUtil.getIncrementDirection(impact).isAlongY() ) {
			// main axis is theta, second axis is Y
			// initial probe direction is along cylinder
			double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
			double thetaR = Math.toRadians(m);
			x = Ry * Math.sin(thetaR);
			y = s;
			z = Ry * (1.0 - Math.cos(thetaR));
		} else if ( GekkoPosUtil.getScanningDirection(impact).isAlongY() && GekkoPosUtil.getIncrementDirection(impact).isAlongTheta() ) {
			// main axis is Y, second axis is theta
			// initial probe direction is along cylinder
			double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
			// This is the theta-on-main case mirrored: the angle now comes from the second axis
			// and moves y and z, while x follows the main axis directly.
			double thetaR = Math.toRadians(s);
			x = m;
			y = Ry * Math.sin(thetaR);
			z = Ry * (1.0 - Math.cos(thetaR));
		} else if ( GekkoPosUtil.getScanningDirection(impact).isAlongTheta() && GekkoPosUtil.getIncrementDirection(impact).isAlongRadius() ) {
			// main axis is theta, second axis is Radius
			double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
			// The centre lies at (0, −Ry), so s extends the radius. For example, with Ry = 100, s
			// = 10 and m = 90°, x = 110 and y = 110·0 − 100 = −100. With m = 0, x = 0 and y = 10.
			double mR = Math.toRadians(m);
			x = (Ry + s) * Math.sin(mR);
			y = (Ry + s) * Math.cos(mR) - Ry;
			z = 0;
		} else if ( GekkoPosUtil.getScanningDirection(impact).isAlongRadius() && GekkoPosUtil.getIncrementDirection(impact).isAlongTheta() ) {
			// main axis is Radius, second axis is theta
			double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
			// This is the same circle as the previous branch with the roles swapped: m extends the
			// radius, and the angle s is measured from the x direction instead of the y direction.
			double sR = Math.toRadians(s);
			x = (Ry + m) * Math.cos(sR) - Ry;
			y = (Ry + m) * Math.sin(sR);
			z = 0;
		} else {
			// Any other direction pair, including linear pairs such as X and Y, is mapped straight
			// with no curvature and z = 0.
			x = m;
			y = s;
			z = 0;
		}

		return new LocalPointDTO(x, y, z);
	}

	/**
	 * Inverts getPosition for the main axis and then converts the result through
	 * getAxisProjection. It returns 0 when there is no main axis. Theta is supported only with a Y
	 * or Radius increment, and Radius only with a Theta increment; anything else throws.
	 */
	public double getMainAxisProjection(ILocalPoint localPoint) {
		if ( getMainAxis() == null ) {
			return 0;
		}

		switch ( getMainAxis().getDirection() ) {
		case X:
		case Y:
		case Z:
			// Linear main axes always read the x coordinate, matching the fallback branch of
			// getPosition, which sets x = m.
			return getMainAxis().getAxisProjection(localPoint.getX());
		case THETA :
		{
			if ( GekkoPosUtil.getIncrementDirection(impact).isAlongY() ) {
				// second axis is Y
				double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
				// This recovers the angle from the theta/Y branch of getPosition, where Ry − z =
				// Ry·cos θ. For example, x = 100, z = 100 and Ry = 100 give atan2(100, 0) = 90°.
				return getMainAxis().getAxisProjection(Math.toDegrees(Math.atan2(localPoint.getX(), -localPoint.getZ() + Ry)));
			} else if ( GekkoPosUtil.getIncrementDirection(impact).isAlongRadius() ) {
				// second axis is Radius
				double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
				// Here y + Ry equals (Ry + s)·cos θ from the theta/radius branch. For example, x =
				// 110, y = −100 and Ry = 100 give atan2(110, 0) = 90°.
				return getMainAxis().getAxisProjection(Math.toDegrees(Math.atan2(localPoint.getX(), localPoint.getY() + Ry)));
			} else {
				throw new UnsupportedOperationException();
			}
		}
		case RADIUS :
		{
			if ( GekkoPosUtil.getIncrementDirection(impact).isAlongTheta() ) {
				// second axis is theta
				double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
				// The distance from the centre (−Ry, 0) minus Ry gives back m, because getPosition
				// places the point at distance Ry + m from that centre.
				return getMainAxis().getAxisProjection(Math.hypot(localPoint.getX() + Ry, localPoint.getY()) - Ry);
			} else {
				throw new UnsupportedOperationException();
			}
		}
		default:
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Inverts getPosition for the second axis, mirroring getMainAxisProjection with the roles of
	 * the main and second axes swapped. It returns 0 when there is no second axis.
	 */
	public double getSecondAxisProjection(ILocalPoint localPoint) {
		if ( getSecondAxis() == null ) {
			return 0;
		}

		switch ( getSecondAxis().getDirection() ) {
		case X:
		case Y:
		case Z:
			// Linear second axes always read the y coordinate, matching the fallback branch of
			// getPosition, which sets y = s.
			return getSecondAxis().getAxisProjection(localPoint.getY());
		case THETA :
		{
			if ( GekkoPosUtil.getScanningDirection(impact).isAlongY() ) {
				// main axis is Y
				double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
				// In the Y/theta branch of getPosition, y = Ry·sin θ and Ry − z = Ry·cos θ, so
				// atan2 returns the original angle in degrees.
				return getSecondAxis().getAxisProjection(Math.toDegrees(Math.atan2(localPoint.getY(), -localPoint.getZ() + Ry)));
			} else if ( GekkoPosUtil.getScanningDirection(impact).isAlongRadius() ) {
				// main axis is Radius
				double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
				// In the radius/theta branch, y = (Ry + m)·sin θ and x + Ry = (Ry + m)·cos θ, so
				// atan2 gives θ back.
				return getSecondAxis().getAxisProjection(Math.toDegrees(Math.atan2(localPoint.getY(), localPoint.getX() + Ry)));
			} else {
				throw new UnsupportedOperationException();
			}
		}
		case RADIUS :
		{
			if ( GekkoPosUtil.getScanningDirection(impact).isAlongTheta() ) {
				// main axis is theta
				double Ry = GekkoPosUtil.getControlOffsets(impact)[2];
				// In the theta/radius branch, the point lies at distance Ry + s from (0, −Ry), so
				// subtracting Ry yields s.
				return getSecondAxis().getAxisProjection(Math.hypot(localPoint.getY() + Ry, localPoint.getX()) - Ry);
			} else {
				throw new UnsupportedOperationException();
			}
		}
		default:
			throw new UnsupportedOperationException();
		}
	}

	// convenient shortcut
	// use the other method that takes arguments to get the reference on a specific point
	@Override
	public IReference getGroupScanReference() {
		// Axis positions 0 are still passed through getAxisPosition, so the frame is the one at
		// those axis positions, not necessarily at zero offset.
		return getGroupScanReference(0, 0);
	}

	/**
	 * Builds the group frame by summing three motion offsets: the control position, the group
	 * origin offset, and the axis positions. The sum is then turned into a point and three
	 * direction vectors according to the specimen type.
	 */
	public IReference getGroupScanReference(double mainAxisPosition, double secondAxisPosition) {
		double m;	// main Axis
		double s;	// second Axis
		if ( getMainAxis() != null ) {
			m = getMainAxis().getAxisPosition(mainAxisPosition);
		} else {
			m = 0;
		}
		if ( getSecondAxis() != null ) {
			s = getSecondAxis().getAxisPosition(secondAxisPosition);
		} else {
			s = 0;
		}

		// Both group offsets are looked up by the direction of their axis and are in the same
		// units as the axis positions, so they are degrees for a theta axis.
		double groupMainOffset = getGroupOffset(getMainAxisDirection());
		double groupSecondOffset = getGroupOffset(getSecondAxisDirection());

		// Element 2 is also used as Ry in every curved conversion of this class.
		double[] controlPos_Jnd = GekkoPosUtil.getControlOffsets(impact);

		double[] groupPos_Jnd;
		double[] axisPos_Jnd;
		// if axis has direction theta, convert the angular position (degrees) to an arc length to be in consistent units
		final PieceParametrique piece = (PieceParametrique)impact.getPrepVerif().getPiece();
		// Degrees are turned into arc length before getMotionOffsets, for example 90° with Ry =
		// 100 gives 157.08. The main-axis branch is tested first, so if both axes were theta only
		// the main one would be converted.
		if ((piece.getGeometrie() instanceof CylindreExterne || piece.getGeometrie() instanceof Cao2D5Cyl) && getMainAxisDirection() == EAxisDirection.THETA) {
			final double Ry = controlPos_Jnd[2];
			groupPos_Jnd = GekkoPosUtil.getMotionOffsets(impact, Math.toRadians(groupMainOffset) * Ry, groupSecondOffset);
			axisPos_Jnd = GekkoPosUtil.getMotionOffsets(impact, Math.toRadians(m) * Ry, s);
		} else if ((piece.getGeometrie() instanceof CylindreExterne || piece.getGeometrie() instanceof Cao2D5Cyl) && getSecondAxisDirection() == EAxisDirection.THETA) {
			final double Ry = controlPos_Jnd[2];
			groupPos_Jnd = GekkoPosUtil.getMotionOffsets(impact, groupMainOffset, Math.toRadians(groupSecondOffset) * Ry);
			axisPos_Jnd = GekkoPosUtil.getMotionOffsets(impact, m, Math.toRadians(s) * Ry);
		} else {
			groupPos_Jnd = GekkoPosUtil.getMotionOffsets(impact, groupMainOffset, groupSecondOffset);
			axisPos_Jnd = GekkoPosUtil.getMotionOffsets(impact, m, s);
		}

		// Cartesian position of the group composed of axis position plus group origin offset
		// Cartesian axes as used in Gekko coordinates
		double x_Jnd;
		double y_Jnd;
		double z_Jnd;

		// Only these four specimen types are handled. Any other specimen type throws
		// UnsupportedOperationException.
		switch ( GekkoPosUtil.getSpecimenType(impact) ) {
		case Plane:
		case Tee:
		{
			// axes are cartesian
			x_Jnd = controlPos_Jnd[0] + groupPos_Jnd[0] + axisPos_Jnd[0];
			y_Jnd = controlPos_Jnd[1] + groupPos_Jnd[1] + axisPos_Jnd[1];
			z_Jnd = controlPos_Jnd[2] + groupPos_Jnd[2] + axisPos_Jnd[2];

			// The group point is the plain component sum, and the frame vectors come straight from
			// the three directions in the impact data.
			GlobalPointDTO groupPoint = new GlobalPointDTO(x_Jnd, y_Jnd, z_Jnd);
			VectorDTO main = getDirectionVector(GekkoPosUtil.getScanningDirection(impact));
			VectorDTO second = getDirectionVector(GekkoPosUtil.getIncrementDirection(impact));
			VectorDTO orthogonal = getDirectionVector(GekkoPosUtil.getVerticalDirection(impact));


			return new ReferenceDTO(groupPoint, main, second, orthogonal);
		}
		case Cylindric:
		case Nozzle:
		{
			// axes are cylindrical
			// group position (y) is also cylindrical !
			// not as straight-forward as plane specimen
			// cartesian position only advances along arc of circle
			x_Jnd = controlPos_Jnd[0] + groupPos_Jnd[0] + axisPos_Jnd[0];
			y_Jnd = controlPos_Jnd[1] + groupPos_Jnd[1] + axisPos_Jnd[1];	// theta
			z_Jnd = controlPos_Jnd[2] + groupPos_Jnd[2] + axisPos_Jnd[2];	// Z
			// The y sum is read as an angle in degrees and drives both the point and the direction
			// vectors.
			double yR = Math.toRadians(y_Jnd);

			// The z sum acts as the distance from the axis. For example, y = 0, z = 100 and x = 5
			// give (0, 5, −100), and y = 90 gives (100, 5, 0).
			GlobalPointDTO groupPoint = new GlobalPointDTO(z_Jnd * Math.sin(yR), x_Jnd, -z_Jnd * Math.cos(yR));
			VectorDTO main = getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), yR);
			VectorDTO second = getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), yR);
			VectorDTO orthogonal = getDirectionVectorCyl(GekkoPosUtil.getVerticalDirection(impact), yR);

			return new ReferenceDTO(groupPoint, main, second, orthogonal);
		}
		default:
			throw new UnsupportedOperationException();
		}
	}

	// convenient shortcut
	// use the other method that takes arguments to get the reference on a specific point
	@Override
	public IReference getTransducerScanReference(ITransducer transducer) {
		// Uses axis positions 0 and the orientation stored in the impact data for this
		// transducer's salvo.
		return getTransducerScanReference(transducer, 0, 0);
	}

	public IReference getTransducerScanReference(ITransducer transducer, double mainAxisPosition, double secondAxisPosition) {
		// get orientation from impact data
		int salvoId = transducerToSalvoIdMap.get(transducer);
		// The transducer must be a key of transducerToSalvoIdMap. Otherwise, unboxing the null
		// lookup result throws a NullPointerException.
		return getTransducerScanReference(transducer, mainAxisPosition, secondAxisPosition, GekkoPosUtil.getProbeOrientation(impact, salvoId));
	}

	/**
	 * Works like getGroupScanReference but adds the transducer offset and rotates the frame by
	 * probeOrientation, given in degrees. For twin probes, it also shifts the point along the
	 * rotated main direction.
	 */
	public IReference getTransducerScanReference(ITransducer transducer, double mainAxisPosition, double secondAxisPosition, double probeOrientation) {
		int salvoId = transducerToSalvoIdMap.get(transducer);
		// The positioning record is read only for getPcs() in the twin cases.
		TransducerPositionning transducerPositionning = GekkoPosUtil.findTransducerPositionning(impact, salvoId);

		double m;	// main Axis
		double s;	// second Axis
		if ( getMainAxis() != null ) {
			m = getMainAxis().getAxisPosition(mainAxisPosition);
		} else {
			m = 0;
		}
		if ( getSecondAxis() != null ) {
			s = getSecondAxis().getAxisPosition(secondAxisPosition);
		} else {
			s = 0;
		}

		double groupMainOffset = getGroupOffset(getMainAxisDirection());
		double groupSecondOffset = getGroupOffset(getSecondAxisDirection());

		// Like the group offsets, transducer offsets are in axis units and receive the same
		// degree-to-arc-length conversion below.
		double transducerMainOffset = getTransducerOffset(transducer, getMainAxisDirection());
		double transducerSecondOffset = getTransducerOffset(transducer, getSecondAxisDirection());

		double[] controlPos_Jnd = GekkoPosUtil.getControlOffsets(impact);

		double[] axisPos_Jnd;
		double[] groupPos_Jnd_Corrected;
		double[] groupTransducerPos_Jnd_Corrected;
		// if axis has direction theta, convert the angular position (degrees) to an arc length to be in consistent units
		final PieceParametrique piece = (PieceParametrique)impact.getPrepVerif().getPiece();
		if ((piece.getGeometrie() instanceof CylindreExterne || piece.getGeometrie() instanceof Cao2D5Cyl) && getMainAxisDirection() == EAxisDirection.THETA) {
			final double Ry = controlPos_Jnd[2];
			axisPos_Jnd = GekkoPosUtil.getMotionOffsets(impact, Math.toRadians(m) * Ry, s);
			groupPos_Jnd_Corrected = GekkoPosUtil.getMotionOffsets(impact, Math.toRadians(groupMainOffset) * Ry, groupSecondOffset);
			groupTransducerPos_Jnd_Corrected = GekkoPosUtil.getMotionOffsets(impact, Math.toRadians(transducerMainOffset) * Ry, transducerSecondOffset);
		} else if ((piece.getGeometrie() instanceof CylindreExterne || piece.getGeometrie() instanceof Cao2D5Cyl) && getSecondAxisDirection() == EAxisDirection.THETA) {
			final double Ry = controlPos_Jnd[2];
			axisPos_Jnd = GekkoPosUtil.getMotionOffsets(impact, m, Math.toRadians(s) * Ry);
			groupPos_Jnd_Corrected = GekkoPosUtil.getMotionOffsets(impact, groupMainOffset, Math.toRadians(groupSecondOffset) * Ry);
			groupTransducerPos_Jnd_Corrected = GekkoPosUtil.getMotionOffsets(impact, transducerMainOffset, Math.toRadians(transducerSecondOffset) * Ry);
		} else {
			axisPos_Jnd = GekkoPosUtil.getMotionOffsets(impact, m, s);
			groupPos_Jnd_Corrected = GekkoPosUtil.getMotionOffsets(impact, groupMainOffset, groupSecondOffset);
			groupTransducerPos_Jnd_Corrected = GekkoPosUtil.getMotionOffsets(impact, transducerMainOffset, transducerSecondOffset);
		}

		// Cartesian position of the group composed of axis position plus group origin offset
		// Cartesian axes as used in Gekko coordinates
		double x_Jnd;
		double y_Jnd;
		double z_Jnd;

		switch ( GekkoPosUtil.getSpecimenType(impact) ) {
		case Plane:
		case Tee:
		{
			// axes are cartesian
			x_Jnd = controlPos_Jnd[0] + groupPos_Jnd_Corrected[0] + groupTransducerPos_Jnd_Corrected[0] + axisPos_Jnd[0];
			y_Jnd = controlPos_Jnd[1] + groupPos_Jnd_Corrected[1] + groupTransducerPos_Jnd_Corrected[1] + axisPos_Jnd[1];
			// The point is the group frame's point plus the transducer offset, before any twin
			// shift.
			z_Jnd = controlPos_Jnd[2] + groupPos_Jnd_Corrected[2] + groupTransducerPos_Jnd_Corrected[2] + axisPos_Jnd[2];
			VectorDTO main, second, orthogonal;
			GlobalPointDTO probePoint;
			// Any probe configuration other than SINGLE, TWIN_1 and TWIN_2 throws
			// UnsupportedOperationException.
			switch (getConfigSondeType(transducer)) {
			case SINGLE:
				{
					// the probe is on the group origin and is the only one
					// probe orientation is relative to second increment axis
					double angleR = Math.toRadians(probeOrientation);
					main = getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(Math.cos(angleR)).add(getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.sin(angleR)));
					second = getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.cos(angleR)).add(getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(-Math.sin(angleR)));
					orthogonal = getDirectionVector(GekkoPosUtil.getVerticalDirection(impact));
					probePoint = new GlobalPointDTO(x_Jnd, y_Jnd, z_Jnd);
					break;
				}
			case TWIN_1:
				{
					// the first probe is on the group origin
					// probe orientation is relative to second increment axis
					double angleR = Math.toRadians(probeOrientation);
					main = getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(Math.cos(angleR)).add(getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.sin(angleR)));
					second = getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.cos(angleR)).add(getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(-Math.sin(angleR)));
					orthogonal = getDirectionVector(GekkoPosUtil.getVerticalDirection(impact));
					// shift the point back along the main direction by half the probe center spacing
					VectorDTO offset = main.mult(-transducerPositionning.getPcs() / 2);
					// TWIN_1 lands at P − (pcs/2)·main. TWIN_2 reverses main, so it lands at P +
					// (pcs/2)·main, which places the two points exactly getPcs() apart.
					probePoint = new GlobalPointDTO(x_Jnd + offset.getX(), y_Jnd + offset.getY(), z_Jnd + offset.getZ());
					break;
				}
			case TWIN_2:
				{
					// the second probe faces the first one
					// probe orientation is relative to second increment axis
					double angleR = Math.toRadians(probeOrientation) + Math.PI;
					// Adding π negates both main and second, so this probe faces the opposite way
					// from TWIN_1 at the same orientation.
					main = getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(Math.cos(angleR)).add(getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.sin(angleR)));
					second = getDirectionVector(GekkoPosUtil.getIncrementDirection(impact)).mult(Math.cos(angleR)).add(getDirectionVector(GekkoPosUtil.getScanningDirection(impact)).mult(-Math.sin(angleR)));
					orthogonal = getDirectionVector(GekkoPosUtil.getVerticalDirection(impact));
					VectorDTO offset = main.mult(-transducerPositionning.getPcs() / 2);
					// This is the same formula as TWIN_1, but because main is reversed here, the
					// shift goes the other way.
					probePoint = new GlobalPointDTO(x_Jnd + offset.getX(), y_Jnd + offset.getY(), z_Jnd + offset.getZ());
					break;
				}
			default:
				throw new UnsupportedOperationException();
			}


			return new ReferenceDTO(probePoint, main, second, orthogonal);
		}
		case Cylindric:
		case Nozzle:
		{
			// axes are cylindrical
			// group position (y) is also cylindrical !
			// not as straight-forward as plane specimen
			// cartesian position only advances along arc of circle
			x_Jnd = controlPos_Jnd[0] + groupPos_Jnd_Corrected[0] + groupTransducerPos_Jnd_Corrected[0] + axisPos_Jnd[0];
			y_Jnd = controlPos_Jnd[1] + groupPos_Jnd_Corrected[1] + groupTransducerPos_Jnd_Corrected[1] + axisPos_Jnd[1];
			z_Jnd = controlPos_Jnd[2] + groupPos_Jnd_Corrected[2] + groupTransducerPos_Jnd_Corrected[2] + axisPos_Jnd[2];
			GlobalPointDTO groupPoint;
			VectorDTO main, second, orthogonal;
			// The vectors here come from getDirectionVectorCyl at angle yR, so the frame turns
			// with the position around the cylinder.
			switch (getConfigSondeType(transducer)) {
			case SINGLE:
				{
					// the probe is on the group origin
					// probe orientation is relative to second increment axis
					double angleR = Math.toRadians(probeOrientation);
					double yR = Math.toRadians(y_Jnd);
					// SINGLE puts the probe exactly on the cylindrical mapping of the summed
					// position, with no shift.
					groupPoint = new GlobalPointDTO(z_Jnd * Math.sin(yR), x_Jnd, -z_Jnd * Math.cos(yR));
					main = getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), yR).mult(Math.cos(angleR)).add(getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), yR).mult(Math.sin(angleR)));
					second = getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), yR).mult(Math.cos(angleR)).add(getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), yR).mult(-Math.sin(angleR)));
					orthogonal = getDirectionVectorCyl(GekkoPosUtil.getVerticalDirection(impact), yR);
					break;
				}
			case TWIN_1:
				{
					// the first probe is on the group origin
					// probe orientation is relative to second increment axis
					double angleR = Math.toRadians(probeOrientation);
					double yR = Math.toRadians(y_Jnd);
					main = getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), yR).mult(Math.cos(angleR)).add(getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), yR).mult(Math.sin(angleR)));
					second = getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), yR).mult(Math.cos(angleR)).add(getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), yR).mult(-Math.sin(angleR)));
					orthogonal = getDirectionVectorCyl(GekkoPosUtil.getVerticalDirection(impact), yR);
					VectorDTO offset = main.mult(-transducerPositionning.getPcs() / 2);
					// The twin shift is added after the cylindrical mapping, so it acts along the
					// rotated main vector in Cartesian space, not along the arc.
					groupPoint = new GlobalPointDTO(z_Jnd * Math.sin(yR) + offset.getX(), x_Jnd + offset.getY(), -z_Jnd * Math.cos(yR) + offset.getZ());
					break;
				}
			case TWIN_2:
				{
					// probe orientation is relative to second increment axis
					double angleR = Math.toRadians(probeOrientation) + Math.PI;
					double yR = Math.toRadians(y_Jnd);
					main = getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), yR).mult(Math.cos(angleR)).add(getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), yR).mult(Math.sin(angleR)));
					second = getDirectionVectorCyl(GekkoPosUtil.getIncrementDirection(impact), yR).mult(Math.cos(angleR)).add(getDirectionVectorCyl(GekkoPosUtil.getScanningDirection(impact), yR).mult(-Math.sin(angleR)));
					orthogonal = getDirectionVectorCyl(GekkoPosUtil.getVerticalDirection(impact), yR);
					VectorDTO offset = main.mult(-transducerPositionning.getPcs() / 2);
					// This mirrors TWIN_1 with main reversed, so the two twin points again end up
					// getPcs() apart in Cartesian space.
					groupPoint = new GlobalPointDTO(z_Jnd * Math.sin(yR) + offset.getX(), x_Jnd + offset.getY(), -z_Jnd * Math.cos(yR) + offset.getZ());

					break;
				}
			default:
				throw new UnsupportedOperationException();
			}

			// In every cylindrical case, groupPoint holds the probe point, not the bare group
			// origin.
			return new ReferenceDTO(groupPoint, main, second, orthogonal);
		}
		default:
			throw new UnsupportedOperationException();
		}
	}

}
