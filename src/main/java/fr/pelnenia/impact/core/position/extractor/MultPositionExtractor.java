package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

/**
 * The position of another extractor, multiplied by a factor (e.g. an arc length turned into degrees).
 */
public class MultPositionExtractor implements IPositionExtractor {

	private final double factor;

	private final IPositionExtractor extractor;

	public MultPositionExtractor(final double factor, final IPositionExtractor extractor) {
		this.factor = factor;
		this.extractor = extractor;
	}

	@Override
	public double getPosition(final double time, final IntList coders) {
		// A factor of 2 and an inner position of 1.5 give 3; a negative factor reverses the
		// direction.
		return factor * extractor.getPosition(time, coders);
	}
}
