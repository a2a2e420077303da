package fr.m2m.capture.review.specimen;

/**
 * A weld chamfer, see {@link IWeldVChamfer}, {@link IWeldUChamfer} and {@link IWeldPairChamfer}.
 */
public interface IWeldChamfer
{

	/**
	 * Get the width of the chamfer.
	 *
	 * @return the width.
	 */
	double getWidth();

	/**
	 * Get the height of the chamfer.
	 *
	 * @return the height.
	 */
	double getHeight();
}
