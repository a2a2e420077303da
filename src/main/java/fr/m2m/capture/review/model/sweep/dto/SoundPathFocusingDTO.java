/*
 * Immutable focusing setting given by a single sound path value, stored as passed.
 */
package fr.m2m.capture.review.model.sweep.dto;

import fr.m2m.capture.review.sweep.IFocusing;

public class SoundPathFocusingDTO implements IFocusing {

    private final double soundPath;

    public SoundPathFocusingDTO(double soundPath) {
        this.soundPath = soundPath;
    }

    public double getSoundPath() {
        return soundPath;
    }
}
