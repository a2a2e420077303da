/*
 * Keeps the ConfigurationAVGSDH passed to the constructor in a final field, set once, for this
 * IDgs implementation.
 */
package fr.m2m.capture.review.tcg;

import fr.pelnenia.impact.uimodel.ConfigurationAVGSDH;
import fr.m2m.capture.review.gain.IDgs;

public class DgsImpl implements IDgs {

    private final ConfigurationAVGSDH configuration;

    public DgsImpl(ConfigurationAVGSDH configuration) {
        this.configuration = configuration;
    }

}
