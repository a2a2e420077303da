package fr.m2m.capture.review.specimen;

/**
 * A weld between two plates or two cylinders, with a top and a bottom chamfer.
 */
public interface IBasicWeld extends IWeld
{

	/**
	 * Get the orientation of the weld.
	 *
	 * @return the orientation, {@link EWeldOrientation#ALONG} on a plane.
	 */
	EWeldOrientation getOrientation();

	/**
	 * Get the symmetry of the weld.
	 *
	 * @return the symmetry.
	 */
	EWeldSymmetry getSymmetry();

	/**
	 * Get the gap between the two parts at the root of the weld.
	 *
	 * @return the gap.
	 */
	double getGap();

	/**
	 * Get the top chamfer.
	 *
	 * @return the top chamfer, or <code>null</code> if there is none.
	 */
	IWeldChamfer getTopChamfer();

	/**
	 * Get the bottom chamfer.
	 *
	 * @return the bottom chamfer, or <code>null</code> if there is none.
	 */
	IWeldChamfer getBottomChamfer();

	/**
	 * Get the heat affected zone.
	 *
	 * @return the heat affected zone, or <code>null</code> if there is none.
	 */
	IHaz getHaz();
}
