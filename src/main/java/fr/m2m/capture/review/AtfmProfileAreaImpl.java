/*
 * Describes the profile zone of an ATFM setup for one transducer. Width, height, offset and depth
 * come straight from the ATFM model, and each grid step divides a size by its pixel count minus
 * one. Tilt turns the offset into an angle on the inspected radius, and skew is always zero. The
 * radius is the cylinder's external radius only when the scan moves around the cylinder in the
 * transducer's direction; otherwise it is infinite.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.ATFM;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.specimen.EGeometryType;
import fr.m2m.capture.review.transducer.ITransducer;

public class AtfmProfileAreaImpl extends ATfmAreaImpl implements ITfmArea {
        
    private final ATFM atfm;
    
    private final ITransducer transducer;
    
    private final IScan scan;
    
    private final double amplitudeFidelity;

    public AtfmProfileAreaImpl(ATFM atfm, ITransducer transducer, IScan scan, double amplitudeFidelity) {
        this.atfm = atfm;
        this.transducer = transducer;
        this.scan = scan;
        this.amplitudeFidelity = amplitudeFidelity;
    }

    @Override
    public double getSkew() {
        return 0.0;
    }
    
    @Override
    public double getTilt() {
        // Arc angle in degrees that the offset spans on the radius: an offset of 10 on a radius of
        // 100 gives about 5.73. With the infinite radius of a flat profile the ratio is 0, so the
        // tilt is 0.
        return Math.toDegrees(getOffset() / getRadius());
    }

    @Override
    public double getWidth() {
        return atfm.getZoneProfileWidth();
    }

    @Override
    public double getHeight() {
        return atfm.getZoneProfileHeight();
    }
    
    public double getHorizontalStep() {
        // Dividing by the pixel count minus one spaces the pixel centres across the full width: 11
        // pixels over 20 mm give a 2 mm step.
        return getWidth() / (atfm.getZoneProfileFtpInfo().getCountOfPixelX() - 1);
    }
    
    public double getVerticalStep() {
        return getHeight() / (atfm.getZoneProfileFtpInfo().getCountOfPixelY() - 1);
    }

    @Override
    public double getOffset() {
        return atfm.getZoneProfileXOffset();
    }

    @Override
    public double getDepth() {
        return atfm.getZoneProfileDepth();
    }

    @Override
    public double getRadius() {
        // Curvature applies only on a cylinder, and only when the orientation modulo 180 is 0 with
        // theta as main axis, or 90 with theta as second axis. Because && binds tighter than ||,
        // the cylinder test covers both cases.
        if(scan.getInspectedGeometry(transducer).type() == EGeometryType.CYLINDER && 
            (scan.getMainAxisDirection() == EAxisDirection.THETA && 
              MathUtil.modulo(scan.getTransducerOrientation(transducer), 0, 180) == 0 || 
            scan.getSecondAxisDirection() == EAxisDirection.THETA && 
              MathUtil.modulo(scan.getTransducerOrientation(transducer), 0, 180) == 90)){
            return scan.getInspectedGeometry(transducer).asCylinder().getExternalRadius();
        }
        else {
            // flat profile: no curvature
            return Double.POSITIVE_INFINITY;
        }
    }

    @Override
    public double getAmplitudeFidelity() {
        return this.amplitudeFidelity;
    }

}
