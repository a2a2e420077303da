/*
 * Immutable base for three-dimensional point value objects: it stores x, y and z once, and
 * subclasses add behaviour such as translation.
 */
package fr.m2m.capture.review.geom;

public abstract class APointDTO {

    private final double x;
    private final double y;
    private final double z;

    protected APointDTO(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

}
