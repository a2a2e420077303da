package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

/**
 * Works out a position (along an axis, or an angle) from what a frame's trigger recorded.
 */
public interface IPositionExtractor {

	/**
	 * @param time the time of the trigger
	 * @param coders the values of the coders at the trigger, one per coder input
	 * @return the position
	 */
	double getPosition(double time, IntList coders);
}
