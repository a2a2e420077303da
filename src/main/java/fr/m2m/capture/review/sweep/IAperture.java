package fr.m2m.capture.review.sweep;

import java.util.Set;

/**
 * The aperture of a shot: its active channels.
 */
public interface IAperture {

    /**
     * Get the channels active in emission.
     *
     * @return the emission channels.
     */
    Set<Integer> getEmmissionChannels();

    /**
     * Get the channels active in reception.
     *
     * @return the reception channels.
     */
    Set<Integer> getReceptionChannels();
}
