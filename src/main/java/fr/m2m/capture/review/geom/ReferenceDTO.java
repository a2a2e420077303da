/*
 * Local coordinate frame, made of a global origin and three axis vectors, that converts points
 * between global and local coordinates.
 */
package fr.m2m.capture.review.geom;

import fr.m2m.capture.review.geometry.IGlobalPoint;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.geometry.IVector;

public class ReferenceDTO implements IReference {

    private final GlobalPointDTO origin;
    private final VectorDTO localXVector;
    private final VectorDTO localYVector;
    private final VectorDTO localZVector;

    public ReferenceDTO(GlobalPointDTO origin, VectorDTO localXVector, VectorDTO localYVector, VectorDTO localZVector) {
        this.origin = origin;
        this.localXVector = localXVector;
        this.localYVector = localYVector;
        this.localZVector = localZVector;
    }

    public IGlobalPoint getOrigin() {
        return origin;
    }

    public IVector getLocalXVector() {
        return localXVector;
    }

    public IVector getLocalYVector() {
        return localYVector;
    }

    public IVector getLocalZVector() {
        return localZVector;
    }

    /**
     * Subtracts the origin, then projects the offset onto each axis by dot product. Example:
     * origin (1, 0, 0), X axis (0, 1, 0), Y axis (-1, 0, 0), Z axis (0, 0, 1) and global point (1,
     * 2, 0) give offset (0, 2, 0) and local point (2, 0, 0).
     */
    public ILocalPoint convertToLocal(IGlobalPoint point) {
        double dx = point.getX() - origin.getX();
        double dy = point.getY() - origin.getY();
        double dz = point.getZ() - origin.getZ();
        double localX = dx * localXVector.getX() + dy * localXVector.getY() + dz * localXVector.getZ();
        double localY = dx * localYVector.getX() + dy * localYVector.getY() + dz * localYVector.getZ();
        double localZ = dx * localZVector.getX() + dy * localZVector.getY() + dz * localZVector.getZ();
        return new LocalPointDTO(localX, localY, localZ);
    }

    /**
     * Adds each axis, scaled by its local component, to the origin, so the local point (2, 0, 0)
     * above maps back to (1, 2, 0). The two conversions undo each other only when the axes are
     * unit length and mutually perpendicular.
     */
    public IGlobalPoint convertToGlobal(ILocalPoint point) {
        double x = origin.getX() + localXVector.getX() * point.getX() + localYVector.getX() * point.getY() + localZVector.getX() * point.getZ();
        double y = origin.getY() + localXVector.getY() * point.getX() + localYVector.getY() * point.getY() + localZVector.getY() * point.getZ();
        double z = origin.getZ() + localXVector.getZ() * point.getX() + localYVector.getZ() * point.getY() + localZVector.getZ() * point.getZ();
        return new GlobalPointDTO(x, y, z);
    }

}
