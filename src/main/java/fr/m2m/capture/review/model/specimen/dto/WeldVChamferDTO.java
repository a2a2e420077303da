/*
 * Holds fixed V-chamfer values: the public constructor halves the angle when the chamfer is
 * symmetric, then derives the width from height and angle through
 * WeldChamferUtils.computeWeldYChamferWidth before storing all three.
 */
package fr.m2m.capture.review.model.specimen.dto;

import fr.m2m.capture.review.specimen.IWeldVChamfer;

public class WeldVChamferDTO implements IWeldVChamfer {
    private final double width;
    private final double height;
    private final double angle;

    /**
     * For example, height 10, angle 60 and isSymmetric true store angle 30, and the width is
     * computed from 10 and 30.
     */
    public WeldVChamferDTO(double height, double angle, boolean isSymmetric) {
        this(height, isSymmetric ? angle / 2 : angle); // a symmetric chamfer's angle is its whole opening
    }

    private WeldVChamferDTO(double height, double angle) {
        this(WeldChamferUtils.computeWeldYChamferWidth(height, angle), height, angle);
    }

    /**
     * The width is stored as given; only the private chain passes it in.
     */
    private WeldVChamferDTO(double width, double height, double angle) {
        this.width = width;
        this.height = height;
        this.angle = angle;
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
}
