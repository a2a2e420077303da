/*
 * Wraps the gain recording of one salvo: it keeps the salvo id, frame access and trigger ids, and
 * passes all three to a new GainDataAccessImpl when one is requested.
 */
package fr.m2m.capture.review;

import fr.m2m.capture.review.dataAccess.GainDataAccessImpl;
import fr.m2m.capture.review.dataAccess.IGainDataAccess;
import fr.m2m.capture.review.gain.IGainRecording;
import fr.m2m.hal.access.IFrameAccess;

import java.util.Set;

public class GainRecordingImpl implements IGainRecording {

	private final int salvoId;
	private final IFrameAccess frameAccess;
	private final Set<Integer> triggerIds;

	public GainRecordingImpl(final int salvoId, final IFrameAccess frameAccess, final Set<Integer> triggerIds) {
		super();
		this.salvoId = salvoId;
		this.frameAccess = frameAccess;
		this.triggerIds = triggerIds;
	}

	/**
	 * @return le gain data access ou null
	 */
	@Override
	public IGainDataAccess createGainDataAccess() {
		// The frame info is checked on each call; when this salvo has no gain data the method
		// returns null, so callers must test the result.
		if (frameAccess.getFrameInfo().hasGainData(salvoId)) {
			return new GainDataAccessImpl(salvoId, frameAccess, triggerIds);
		}
		return null;
	}

}
