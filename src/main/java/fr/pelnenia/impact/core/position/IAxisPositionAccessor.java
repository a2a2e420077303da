package fr.pelnenia.impact.core.position;

/**
 * The positions that an axis of a trajectory goes through: from the first to the last one, by a step.
 */
public interface IAxisPositionAccessor {

	/**
	 * @return the position of the first point of the axis
	 */
	double getFirstPosition();

	/**
	 * @return the position of the last point of the axis
	 */
	double getLastPosition();

	/**
	 * @return the distance between two points of the axis, negative when the positions decrease
	 */
	double getPositionStep();
}
