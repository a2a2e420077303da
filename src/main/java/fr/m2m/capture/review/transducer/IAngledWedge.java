package fr.m2m.capture.review.transducer;

import fr.m2m.capture.review.specimen.IMaterial;

/**
 * An angled wedge.
 */
public interface IAngledWedge extends IWedge {

    /**
     * Get the orthogonal height of the wedge.
     *
     * @return the orthogonal height.
     */
    double getOrthoHeight();

    /**
     * Get the incident angle of the wedge.
     *
     * @return the incident angle, in degrees.
     */
    double getIncidentAngle();

    /**
     * Get the refracted angle in the specimen.
     *
     * @return the refracted angle, in degrees.
     */
    double getRefractedAngle();

    /**
     * Get the wave type refracted in the specimen.
     *
     * @return the wave type.
     */
    EWaveType getWaveType();

    /**
     * Get the material of the specimen the refracted angle is computed for.
     *
     * @return the specimen material.
     */
    IMaterial getSpecimenMaterial();

    @Override
    default IAngledWedge asAngledWedge() {
        return this;
    }
}
