package fr.pelnenia.impact.util;

import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.PieceParametrique;

/**
 * Checks that a loaded Impact model is of a version that the software reads: one that holds the parts it
 * reads an acquisition from.
 */
public final class ModelVersionning {

	private ModelVersionning() {
	}

	/**
	 * @throws InvalidModelException when the model lacks the preparation (a parametric specimen, the transducers),
	 *         the calibration (the salvos) or the settings (the motion) of an acquisition
	 */
	public static void validateModel(final Impact impact) throws InvalidModelException {
		if (impact == null) {
			throw new InvalidModelException("No Impact model");
		}
		if (impact.getPrepVerif() == null || !(impact.getPrepVerif().getPiece() instanceof PieceParametrique)
				|| impact.getPrepVerif().getTransducers() == null) {
			throw new InvalidModelException("The model has no parametric specimen or no transducers");
		}
		if (impact.getCalibration() == null || impact.getCalibration().getRafales() == null
				|| impact.getCalibration().getRafales().getRafale().isEmpty()) {
			throw new InvalidModelException("The model has no salvo");
		}
		if (impact.getReglage() == null || impact.getReglage().getMotion() == null) {
			throw new InvalidModelException("The model has no motion settings");
		}
	}
}
