/*
 * Immutable U chamfer record whose width is derived once at construction from height, angle and
 * radius, using the J-chamfer formula. The public constructor chains through two private ones so
 * that the width is computed before any field is set.
 */
package fr.m2m.capture.review.model.specimen.dto;

import fr.m2m.capture.review.specimen.IWeldUChamfer;

public class WeldUChamferDTO implements IWeldUChamfer {
    private final double width;
    private final double height;
    private final double angle;
    private final double radius;

    public WeldUChamferDTO(double height, double angle, double radius, boolean isSymmetric) {
        // A symmetric angle is halved, for example 30 becomes 15, and both the width and the
        // stored angle use the halved value.
        this(height, isSymmetric ? angle / 2 : angle, radius);
    }

    private WeldUChamferDTO(double height, double angle, double radius) {
        this(WeldChamferUtils.computeWeldJChamferWidth(height, angle, radius), height, angle, radius);
    }

    private WeldUChamferDTO(double width, double height, double angle, double radius) {
        this.width = width;
        this.height = height;
        this.angle = angle;
        this.radius = radius;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public double getAngle() {
        return angle;
    }

    @Override
    public double getRadius() {
        return radius;
    }
}
