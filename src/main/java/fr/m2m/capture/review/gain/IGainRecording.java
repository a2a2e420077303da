package fr.m2m.capture.review.gain;

import fr.m2m.capture.review.dataAccess.IGainDataAccess;

/**
 * The recorded gains of a salvo.
 */
public interface IGainRecording {

    /**
     * Create an access to the recorded gains.
     *
     * @return the data access.
     */
    IGainDataAccess createGainDataAccess();
}
