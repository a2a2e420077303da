/*
 * Computes weld chamfer widths as tan(angle in degrees) times a height; the J form subtracts the
 * radius from the height, then adds the radius back.
 */
package fr.m2m.capture.review.model.specimen.dto;

public final class WeldChamferUtils {
    private WeldChamferUtils() {
    }

    public static double computeWeldYChamferWidth(double height, double angle) {
        return getOppositeSide(angle, height);
    }

    public static double computeWeldJChamferWidth(double height, double angle, double radius) {
        return radius + getOppositeSide(angle, height - radius);
    }

    private static double getOppositeSide(double angle, double adjacentSide) {
        return Math.tan(Math.toRadians(angle)) * adjacentSide;
    }
}
