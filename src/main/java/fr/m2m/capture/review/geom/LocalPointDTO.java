/*
 * Immutable local point built on the shared x, y and z storage.
 */
package fr.m2m.capture.review.geom;

import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IVector;

public class LocalPointDTO extends APointDTO implements ILocalPoint {

    public LocalPointDTO(double x, double y, double z) {
        super(x, y, z);
    }

    /**
     * Returns a new point moved by the vector and leaves this one unchanged; for example, (1,2,3)
     * plus (0,0,5) gives (1,2,8).
     */
    @Override
    public LocalPointDTO add(IVector vector) {
        return new LocalPointDTO(getX() + vector.getX(), getY() + vector.getY(), getZ() + vector.getZ());
    }

}
