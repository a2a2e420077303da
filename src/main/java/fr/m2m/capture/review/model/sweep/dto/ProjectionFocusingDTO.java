/*
 * Immutable focusing setting described by a start distance, an inclination angle and a focusing
 * point, stored as given with no checks or derived values.
 */
package fr.m2m.capture.review.model.sweep.dto;

import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.sweep.IFocusing;

public class ProjectionFocusingDTO implements IFocusing {

    private final double startDistance;
    private final double inclinationAngle;
    /**
     * Held as the ILocalPoint interface, so any point implementation, such as LocalPointDTO, can
     * be passed.
     */
    private final ILocalPoint focusingPoint;

    public ProjectionFocusingDTO(double startDistance, double inclinationAngle, ILocalPoint focusingPoint) {
        this.startDistance = startDistance;
        this.inclinationAngle = inclinationAngle;
        this.focusingPoint = focusingPoint;
    }

    public double getStartDistance() {
        return startDistance;
    }

    public double getInclinationAngle() {
        return inclinationAngle;
    }

    public ILocalPoint getFocusingPoint() {
        return focusingPoint;
    }
}
