package fr.m2m.capture.review.sweep;

import fr.m2m.capture.review.transducer.EWaveType;

import java.util.List;

/**
 * The sweep of a salvo: its shots.
 */
public interface ISweep {

    /**
     * Get the shots of the sweep.
     *
     * @return the shots, in shot order.
     */
    List<IShot> getShots();

    /**
     * Get the wave type of the sweep.
     *
     * @return the wave type.
     */
    EWaveType getWaveType();
}
