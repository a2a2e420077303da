package fr.m2m.capture.review.specimen;

/**
 * A U chamfer: a V chamfer with a rounded root.
 */
public interface IWeldUChamfer extends IWeldChamfer
{

	/**
	 * Get the angle of the chamfer.
	 *
	 * @return the angle, in degrees.
	 */
	double getAngle();

	/**
	 * Get the radius of the root.
	 *
	 * @return the radius.
	 */
	double getRadius();
}
