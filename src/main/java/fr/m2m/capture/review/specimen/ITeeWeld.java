package fr.m2m.capture.review.specimen;

/**
 * The weld of a tee, with a chamfer and a bead on each side.
 */
public interface ITeeWeld extends IWeld
{

	/**
	 * Get the left chamfer.
	 *
	 * @return the left chamfer, or <code>null</code> if there is none.
	 */
	IWeldChamfer getLeftChamfer();

	/**
	 * Get the right chamfer.
	 *
	 * @return the right chamfer, or <code>null</code> if there is none.
	 */
	IWeldChamfer getRightChamfer();

	/**
	 * Get the left bead.
	 *
	 * @return the left bead, or <code>null</code> if there is none.
	 */
	IWeldBead getLeftBead();

	/**
	 * Get the right bead.
	 *
	 * @return the right bead, or <code>null</code> if there is none.
	 */
	IWeldBead getRightBead();
}
