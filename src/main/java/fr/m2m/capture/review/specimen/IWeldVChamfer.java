package fr.m2m.capture.review.specimen;

/**
 * A V chamfer.
 */
public interface IWeldVChamfer extends IWeldChamfer
{

	/**
	 * Get the angle of the chamfer.
	 *
	 * @return the angle, in degrees.
	 */
	double getAngle();
}
