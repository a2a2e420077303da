package fr.m2m.capture.review.sweep;

/**
 * A compound sweep: an aperture moved along the elements, with angles from an initial to a final angle.
 * Elements are numbered from 0.
 */
public interface ICompoundSweep extends ISweep {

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
     * Get the first element of the sweep.
     *
     * @return the first element.
     */
    int getApertureFirstElement();

    /**
     * Get the last element of the sweep.
     *
     * @return the last element.
     */
    int getApertureLastElement();

    /**
     * Get the number of elements of the aperture.
     *
     * @return the number of elements of the aperture.
     */
    int getApertureElementCount();

    /**
     * Get the step, in elements, between two apertures.
     *
     * @return the aperture step.
     */
    double getApertureStep();
}
