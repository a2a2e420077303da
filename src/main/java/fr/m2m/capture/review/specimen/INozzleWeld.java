package fr.m2m.capture.review.specimen;

import fr.pelnenia.impact.uimodel.AsymmetricChamfer;
import fr.pelnenia.impact.uimodel.NozzleWeld;

/**
 * The weld of a nozzle on a cylinder.
 */
public interface INozzleWeld extends IWeld
{

	/**
	 * Get the internal radius of the fillet.
	 *
	 * @return the internal radius, 0 for a chamfered weld.
	 */
	double getInnerRadius();

	/**
	 * Get the external radius of the fillet.
	 *
	 * @return the external radius, 0 for a chamfered weld.
	 */
	double getOutterRadius();

	/**
	 * Get the inner chamfer.
	 *
	 * @return the inner chamfer, or <code>null</code> if there is none.
	 */
	IWeldChamfer getInnerChamfer();

	/**
	 * Get the outer chamfer.
	 *
	 * @return the outer chamfer, or <code>null</code> if there is none.
	 */
	IWeldChamfer getOutterChamfer();

	/**
	 * Get the model of the weld.
	 *
	 * @return the model of the weld, or <code>null</code> for a fillet.
	 */
	NozzleWeld getNozzleWeld();

	/**
	 * Get the model of the chamfer.
	 *
	 * @return the model of the chamfer, or <code>null</code> for a fillet.
	 */
	AsymmetricChamfer getChamfer();

	/**
	 * Get the weld bead.
	 *
	 * @return the weld bead, or <code>null</code> if there is none.
	 */
	IWeldBead getBead();

	/**
	 * Get the welded cylinder.
	 *
	 * @return the welded cylinder, or <code>null</code> for a fillet.
	 */
	ICylinder getWeldedCylinder();

	/**
	 * Indicates whether the chamfer angle varies around the nozzle.
	 *
	 * @return <code>true</code> if the chamfer angle varies.
	 */
	boolean isVariableAngle();
}
