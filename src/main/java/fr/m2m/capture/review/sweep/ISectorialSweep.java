package fr.m2m.capture.review.sweep;

/**
 * A sectorial sweep: a fixed aperture, with angles from an initial to a final angle. Elements are numbered from 0.
 */
public interface ISectorialSweep extends ISweep {

    /**
     * Get the angle of the first shot.
     *
     * @return the initial angle, in degrees.
     */
    double getInitialAngle();

    /**
     * Get the angle of the last shot.
     *
     * @return the final angle, in degrees.
     */
    double getFinalAngle();

    /**
     * Get the step between two angles.
     *
     * @return the angle step, in degrees.
     */
    double getAngleStep();

    /**
     * Get the first element of the aperture.
     *
     * @return the first element.
     */
    int getApertureFirstElement();

    /**
     * Get the last element of the aperture.
     *
     * @return the last element.
     */
    int getApertureLastElement();
}
