package fr.pelnenia.impact.util.coherency;

import fr.m2m.resources.AcquisitionInfoProperties;
import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.uimodel.Codeur;
import fr.pelnenia.impact.uimodel.CodeurMeca;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Motion;
import fr.pelnenia.impact.uimodel.MotionTrajectory;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.Reglage;
import fr.pelnenia.impact.uimodel.TrajectoryAxis;
import fr.pelnenia.impact.uimodel.TrajectoryEncodedAxis;
import fr.pelnenia.impact.uimodel.TrajectoryTimeAxis;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.util.InvalidModelException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks that the parts of an Impact model agree with each other as the software reads them.
 */
public final class ModelCoherency {

	private ModelCoherency() {
	}

	/**
	 * Checks that each salvo emits and receives with transducers of the preparation and, for an acquisition,
	 * that the settings hold the delay of each salvo and a trajectory whose coded axes read coders of the scanner.
	 *
	 * @param hwInfoProperties the hardware the model is checked for; null for any
	 * @param reglage the settings to check with the model; null for the model's own
	 * @param impact the model
	 * @param acquisition true to check the settings of an acquisition too, false for an application (no acquisition)
	 * @throws InvalidModelException when the parts do not agree
	 */
	public static void checkModel(final HardwareInfoProperties hwInfoProperties, final Reglage reglage, final Impact impact,
			final boolean acquisition) throws InvalidModelException {
		// The required parts are checked up front so the loops below never meet a null part.
		if (impact == null || impact.getPrepVerif() == null || impact.getPrepVerif().getTransducers() == null
				|| impact.getCalibration() == null || impact.getCalibration().getRafales() == null) {
			throw new InvalidModelException("The model has no transducers or no salvos");
		}
		final Set<String> transducerIds = new HashSet<>();
		// Duplicate transducer ids collapse into one entry of the set.
		for (final Transducer transducer : impact.getPrepVerif().getTransducers().getTransducer()) {
			transducerIds.add(transducer.getTransducerID());
		}
		final List<Rafale> rafales = impact.getCalibration().getRafales().getRafale();
		for (int i = 0; i < rafales.size(); i++) {
			final Rafale rafale = rafales.get(i);
			// Both the emitter and the receiver must be set and described; i in the message counts
			// salvos from 0.
			if (rafale.getTransducerEmission() == null || !transducerIds.contains(rafale.getTransducerEmission().getTransducerID())
					|| rafale.getTransducerReception() == null || !transducerIds.contains(rafale.getTransducerReception().getTransducerID())) {
				throw new InvalidModelException("Salvo " + i + " uses a transducer that the model does not describe");
			}
		}
		if (acquisition) {
			// Settings passed in take priority over the model's own.
			checkSettings(reglage != null ? reglage : impact.getReglage(), impact.getPrepVerif().getCodeur(), rafales.size());
		}
	}

	/**
	 * Checks a model read back from an acquisition, for review: {@link #checkModel} with the settings of the
	 * acquisition.
	 *
	 * @param hwInfoProperties the hardware the model is checked for; null for any
	 * @param reglage the settings to check with the model; null for the model's own
	 * @param acqInfoProperties the acquisition information of the acquisition
	 * @param impact the model
	 * @throws InvalidModelException when the parts do not agree
	 */
	public static void checkModelRelecture(final HardwareInfoProperties hwInfoProperties, final Reglage reglage,
			final AcquisitionInfoProperties acqInfoProperties, final Impact impact) throws InvalidModelException {
		// Always checks the settings, as for an acquisition.
		checkModel(hwInfoProperties, reglage, impact, true);
	}

	private static void checkSettings(final Reglage reglage, final Codeur codeur, final int salvoCount) throws InvalidModelException {
		final Motion motion = reglage != null ? reglage.getMotion() : null;
		if (motion == null || motion.getTrajectory() == null || motion.getTrajectory().getFirstAxis() == null) {
			throw new InvalidModelException("The settings have no trajectory");
		}
		// More delays than salvos are allowed; fewer fail.
		if (motion.getTimeDelay().size() < salvoCount) {
			throw new InvalidModelException("The settings have no time delay for each salvo");
		}
		final MotionTrajectory trajectory = motion.getTrajectory();
		// A time-driven first axis reads no coder. The second axis is always passed to checkCoded,
		// which lets through any axis that is not encoded.
		if (!(trajectory.getFirstAxis() instanceof TrajectoryTimeAxis)) {
			checkCoded(trajectory.getFirstAxis(), codeur);
		}
		checkCoded(trajectory.getSecondAxis(), codeur);
	}

	private static void checkCoded(final TrajectoryAxis axis, final Codeur codeur) throws InvalidModelException {
		// instanceof is false for null, so a missing axis passes.
		if (!(axis instanceof TrajectoryEncodedAxis)) {
			return;
		}
		final int input = ((TrajectoryEncodedAxis) axis).getInput();
		// Only a mechanical coder lists axes; with any other coder, or none, an encoded axis
		// fails.
		if (codeur instanceof CodeurMeca
				&& ((CodeurMeca) codeur).getAxe().stream().anyMatch(axe -> axe.getInput() == input)) {
			return;
		}
		throw new InvalidModelException("The trajectory reads coder input " + input + ", which the scanner does not have");
	}
}
