/*
 * Presents an FTP reconstruction area as an ITfmArea. Width, height, skew, offset and depth are
 * read from the FTP, and pixel steps are derived from its pixel counts. getRadius returns the
 * cylinder radius only when the transducer is aligned with a THETA axis on a cylinder, and
 * infinity otherwise. getTilt converts the offset into an angle on that radius.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.FTP;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.specimen.EGeometryType;
import fr.m2m.capture.review.transducer.ITransducer;

public class TfmAreaImpl extends ATfmAreaImpl implements ITfmArea {
	
	private final FTP ftp;
	private final ITransducer transducer;
	private final IScan scan;
	/**
	 * Public and final, and also returned by getAmplitudeFidelity.
	 */
	public final double amplitudeFidelity;
	
	public TfmAreaImpl(FTP ftp, ITransducer transducer, IScan scan, double amplitudeFidelity) {
		this.ftp = ftp;
		this.transducer = transducer;
		this.scan = scan;
		this.amplitudeFidelity = amplitudeFidelity;
	}
	
	@Override
	public double getWidth() {
		
		return ftp.getLargeur();
	}
	
	@Override
	public double getHeight() {
		
		return ftp.getHauteur();
	}
	
	@Override
	public double getSkew() {
		
		return ftp.getSkewAngle();
	}
	
	@Override
	public double getTilt() {
		
		// Offset over radius gives an angle in radians, shown in degrees: offset 10 at radius 100
		// gives about 5.73 degrees, and an infinite radius gives 0.
		return Math.toDegrees(getOffset() / getRadius());
	}
	
	@Override
	public double getHorizontalStep() {
		
		// Dividing by pixel count minus one places the first and last pixels on the edges: a width
		// of 20 with 11 pixels gives a step of 2. A single pixel divides by zero.
		return getWidth() / (ftp.getFtpInfo().getCountOfPixelX() - 1);
	}
	
	@Override
	public double getVerticalStep() {
		
		return getHeight() / (ftp.getFtpInfo().getCountOfPixelY() - 1);
	}
	
	@Override
	public double getOffset() {
		
		return ftp.getOffsetX();
	}
	
	@Override
	public double getDepth() {
		
		// The depth returned is the area's centre: with a TOP origin, depth 30 and height 10 give
		// 35. Origins other than TOP and CENTER throw.
		switch (ftp.getOrigin()) {
		case TOP:
			return ftp.getProfondeur() + ftp.getHauteur() / 2.;
		case CENTER:
			return ftp.getProfondeur();
		default:
			throw new UnsupportedOperationException();
		}
	}
	
	@Override
	public double getRadius() {
		
		double radius;
		// The cylinder radius is used only when the transducer orientation, reduced modulo 180, is
		// 0 with THETA as the main axis or 90 with THETA as the second axis. Otherwise the radius
		// is infinite.
		if (scan.getInspectedGeometry(transducer).type() == EGeometryType.CYLINDER
				&& ((scan.getMainAxisDirection() == EAxisDirection.THETA && MathUtil.modulo(scan.getTransducerOrientation(transducer), 0, 180) == 0.)
						|| (scan.getSecondAxisDirection() == EAxisDirection.THETA && MathUtil.modulo(scan.getTransducerOrientation(transducer), 0, 180) == 90.))) {
			radius = scan.getInspectedGeometry(transducer).asCylinder().getExternalRadius();
		} else {
			radius = Double.POSITIVE_INFINITY;
		}
		
		return radius;
	}
	
	@Override
	public double getAmplitudeFidelity() {
		
		return amplitudeFidelity;
	}
}
