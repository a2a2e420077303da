/*
 * Immutable value object for one scan axis: direction, sign, first and last position, step, and
 * the encoded axis it comes from.
 */
package fr.m2m.capture.review.dto;

import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.EAxisSign;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scanner.IEncodedAxis;

public class ScanAxisDTO implements IScanAxis {

    private final EAxisDirection direction;
    private final EAxisSign sign;
    private final double firstPosition;
    private final double lastPosition;
    private final double step;
    private final IEncodedAxis encodedAxis;

    /**
     * Values are stored as given; nothing checks that first comes before last or that the step
     * fits the span.
     */
    public ScanAxisDTO(EAxisDirection direction, EAxisSign sign, double firstPosition, double lastPosition, double step, IEncodedAxis encodedAxis) {
        this.direction = direction;
        this.sign = sign;
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
        this.step = step;
        this.encodedAxis = encodedAxis;
    }

    @Override
    public EAxisDirection getDirection() {
        return direction;
    }

    @Override
    public EAxisSign getSign() {
        return sign;
    }

    @Override
    public double getFirstPosition() {
        return firstPosition;
    }

    @Override
    public double getLastPosition() {
        return lastPosition;
    }

    @Override
    public double getStep() {
        return step;
    }

    @Override
    public IEncodedAxis getEncodedAxis() {
        return encodedAxis;
    }

    /**
     * Returns the position unchanged, because this axis applies no offset or scaling: a position
     * of 12.5 maps to 12.5.
     */
    @Override
    public double getAxisPosition(double position) {
        return position;
    }

    /**
     * Also the identity, so projecting a coordinate back onto the axis gives the same value, and
     * this method and getAxisPosition undo each other.
     */
    @Override
    public double getAxisProjection(double coord) {
        return coord;
    }

}
