package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

/**
 * A position that does not depend on the trigger.
 */
public class FixedPositionExtractor implements IPositionExtractor {

	private final double position;

	public FixedPositionExtractor(final double position) {
		this.position = position;
	}

	/**
	 * Time and coders are ignored, so every trigger gets the same position.
	 */
	@Override
	public double getPosition(final double time, final IntList coders) {
		return position;
	}
}
