/*
 * Wraps a BackStrip as a weld bead whose height H and length L form the two legs of a right
 * triangle. The angle is computed once in the constructor. The hypotenuse and throat are
 * recomputed from the strip on each call.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.BackStrip;
import fr.m2m.capture.review.specimen.IWeldBead;

public class BackStripWeldBeadImpl implements IWeldBead {
    private final BackStrip backStrip;
    private final double angle;

    public BackStripWeldBeadImpl(final BackStrip backStrip){
        this.backStrip = backStrip;
        // The angle is atan(H/L) in degrees. For example, H=3 and L=4 gives about 36.87. With L=0
        // and a positive H, the double division gives infinity and the angle becomes 90.
        this.angle = Math.toDegrees(Math.atan(backStrip.getH()/ backStrip.getL()));
    }

    public double getHeight() {
        return this.backStrip.getH();
    }

    public double getLength() {
        return this.backStrip.getL();
    }

    public double getAngle() {
        return this.angle;
    }

    public double getExternalLength() {
        return Math.sqrt(Math.pow(getHeight(), 2) + Math.pow(getLength(), 2));
    }

    public double getThroat() {
        // Throat: altitude of the right triangle drawn to its hypotenuse
        double length = this.getLength();
        // acos(L/hyp) is the angle at the L side, so L times its sine equals H*L/hyp. For example,
        // H=3 and L=4 gives 4*0.6=2.4, which is 12/5.
        return length * Math.sin(Math.acos(length / getExternalLength()));
    }
}
