/*
 * Point in global coordinates whose x, y and z go to the base point class.
 */
package fr.m2m.capture.review.geom;

import fr.m2m.capture.review.geometry.IGlobalPoint;

public class GlobalPointDTO extends APointDTO implements IGlobalPoint {

    public GlobalPointDTO(double x, double y, double z) {
        super(x, y, z);
    }

}
