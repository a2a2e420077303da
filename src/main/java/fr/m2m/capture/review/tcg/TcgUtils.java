/*
 * Holds a static linear interpolation helper and cannot be instantiated.
 */
package fr.m2m.capture.review.tcg;

public final class TcgUtils {

    private TcgUtils() {

    }

    public static double getLinearInterpolation(double x, double x0, double x1, double y0, double y1) {
        // Returns y0 when x equals x0, so x 15 between (10, 2) and (20, 4) gives 3.
        return y0 + (y1 - y0) * (x - x0) / (x1 - x0);
    }
}
