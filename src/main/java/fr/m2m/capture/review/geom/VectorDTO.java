/*
 * Immutable three-component vector; scaling and addition each return a new VectorDTO and leave
 * this one unchanged.
 */
package fr.m2m.capture.review.geom;

import fr.m2m.capture.review.geometry.IVector;

public class VectorDTO implements IVector {

    private final double x;
    private final double y;
    private final double z;

    public VectorDTO(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getZ() {
        return z;
    }

    @Override
    public VectorDTO mult(double factor) {
        // Scales each component by the factor; for example, (1,-2,0.5) times 2 gives (2,-4,1).
        return new VectorDTO(x * factor, y * factor, z * factor);
    }

    /**
     * Componentwise sum with any IVector implementation, read through that vector's getters.
     */
    public VectorDTO add(IVector vector) {
        return new VectorDTO(x + vector.getX(), y + vector.getY(), z + vector.getZ());
    }

}
