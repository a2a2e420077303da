package fr.m2m.capture.review.sweep;

/**
 * A linear sweep: an aperture moved along the elements, at a fixed angle. Elements are numbered from 0.
 */
public interface ILinearSweep extends ISweep {

    /**
     * Get the angle of the shots.
     *
     * @return the angle, in degrees.
     */
    double getAngle();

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
