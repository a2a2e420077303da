package fr.m2m.capture.review.specimen;

/**
 * A chamfer made of two chamfers of the same kind, one on top of the other.
 *
 * @param <T> the kind of the two chamfers.
 */
public interface IWeldPairChamfer<T extends IWeldChamfer> extends IWeldChamfer
{

	/**
	 * Get the lower chamfer.
	 *
	 * @return the lower chamfer.
	 */
	T getBottomChamfer();

	/**
	 * Get the upper chamfer.
	 *
	 * @return the upper chamfer.
	 */
	T getTopChamfer();
}
