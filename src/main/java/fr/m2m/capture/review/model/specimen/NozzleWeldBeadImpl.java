/*
 * Derives a nozzle weld bead's measurements from the height H and length L of a NozzleWeld,
 * treating them as the two legs of a right triangle.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.NozzleWeld;
import fr.m2m.capture.review.specimen.IWeldBead;

public class NozzleWeldBeadImpl implements IWeldBead {
    private final NozzleWeld nozzleWeld;
    private final double angle;

    public NozzleWeldBeadImpl(final NozzleWeld nozzleWeld, final Nozzle nozzle){
        this.nozzleWeld = nozzleWeld;
        // Computed once as atan(H/L) in degrees; for example, H=3 and L=4 give about 36.87.
        this.angle = Math.toDegrees(Math.atan(nozzleWeld.getH()/ nozzleWeld.getL()));
    }

    public double getHeight() {
        return this.nozzleWeld.getH();
    }

    public double getLength() {
        return this.nozzleWeld.getL();
    }

    public double getAngle() {
        return this.angle;
    }

    public double getExternalLength() {
        // Hypotenuse of the triangle; for example, 5 for H=3 and L=4.
        return Math.sqrt(Math.pow(getHeight(), 2) + Math.pow(getLength(), 2));
    }

    public double getThroat() {
        // Throat: altitude of the right triangle drawn to its hypotenuse
        double length = this.getLength();
        // L*sin(acos(L/hyp)) equals H*L/hyp; for H=3 and L=4 that is 4*0.6 = 2.4.
        return length * Math.sin(Math.acos(length / getExternalLength()));
    }
}
