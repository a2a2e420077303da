package fr.pelnenia.impact.util;

import fr.pelnenia.impact.core.position.IAxisPositionAccessor;
import fr.pelnenia.impact.core.position.extractor.FixedPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.IPositionExtractor;
import fr.pelnenia.impact.uimodel.ATFM;
import fr.pelnenia.impact.uimodel.AxeCodeur;
import fr.pelnenia.impact.uimodel.Balayage;
import fr.pelnenia.impact.uimodel.BalayageCompound;
import fr.pelnenia.impact.uimodel.BalayageElectronique;
import fr.pelnenia.impact.uimodel.BalayageImportCivaLaws;
import fr.pelnenia.impact.uimodel.BalayageSectoriel;
import fr.pelnenia.impact.uimodel.BrasSinus;
import fr.pelnenia.impact.uimodel.Calibration;
import fr.pelnenia.impact.uimodel.CalibrationBalayage;
import fr.pelnenia.impact.uimodel.CalibrationTirs;
import fr.pelnenia.impact.uimodel.CodeurMeca;
import fr.pelnenia.impact.uimodel.ColorItem;
import fr.pelnenia.impact.uimodel.ConfigSondePitchCatch;
import fr.pelnenia.impact.uimodel.ConfigSondeTRL;
import fr.pelnenia.impact.uimodel.DecMono;
import fr.pelnenia.impact.uimodel.DecMultiLineaire;
import fr.pelnenia.impact.uimodel.DecMultiMatriciel;
import fr.pelnenia.impact.uimodel.Decoupage;
import fr.pelnenia.impact.uimodel.Desorientation;
import fr.pelnenia.impact.uimodel.EnumNumberingDual;
import fr.pelnenia.impact.uimodel.EnumTypeOnde;
import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.uimodel.GatePalette;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.LayoutAcquisition;
import fr.pelnenia.impact.uimodel.Materiau;
import fr.pelnenia.impact.uimodel.Motion;
import fr.pelnenia.impact.uimodel.MotionTrajectory;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.SalvoPalette;
import fr.pelnenia.impact.uimodel.SectorialSweep;
import fr.pelnenia.impact.uimodel.TrajectoryAxis;
import fr.pelnenia.impact.uimodel.TrajectoryEncodedAxis;
import fr.pelnenia.impact.uimodel.TrajectoryIncrementAxis;
import fr.pelnenia.impact.uimodel.TrajectoryTimeAxis;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.uimodel.TransducerPositionning;
import fr.pelnenia.impact.uimodel.TransducerReference;
import fr.pelnenia.impact.uimodel.WedgeTRL;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * What the software works out from the Impact model: shot and element counts, wave types, palettes, transducer
 * references, and the positions of the scan axes.
 * <p>
 * Units: times in µs, frequencies in MHz, velocities in m/s, lengths in mm, angles in degrees.
 * Scan positions come from the coders of a frame's trigger: the value of the coder of input {@code n} is
 * {@code coders.get(n)}, in counts, and an axis of resolution {@code r} (counts per mm) moves by {@code value / r}.
 */
public final class ImpactTools {

	/** Wave-type mask of a longitudinal leg of a raypath. */
	private static final int MASK_ONDE_L = 0x01;

	/** Wave-type mask of a transverse leg of a raypath. */
	private static final int MASK_ONDE_T = 0x02;

	private ImpactTools() {
	}

	/**
	 * Finds the coder axis that a trajectory axis reads.
	 */
	public interface IFinderCoderAxis {

		/**
		 * @return the coder axis of codeur read by the trajectory axis, or null when none
		 */
		AxeCodeur findCoderAxis(CodeurMeca codeur, TrajectoryEncodedAxis axis);
	}

	/** Finds the coder axis by its input. */
	private static final IFinderCoderAxis FINDER_BY_INPUT = (codeur, axis) -> {
		for (final AxeCodeur axe : codeur.getAxe()) {
			if (axe.getInput() == axis.getInput()) {
				return axe;
			}
		}
		return null;
	};

	// ==========================================================
	// Salvos and sweeps

	/**
	 * @return the sweep of the salvo, or null when it has none
	 */
	private static Balayage getBalayage(final Rafale rafale) {
		final CalibrationTirs calibTirs = rafale.getCalibTirs();
		return calibTirs instanceof CalibrationBalayage ? ((CalibrationBalayage) calibTirs).getBalayage() : null;
	}

	/**
	 * @return true when the salvo is a TFM one (its sweep is an FTP)
	 */
	public static boolean isBalayageFTP(final Rafale rafale) {
		return getBalayage(rafale) instanceof FTP;
	}

	/**
	 * @return true when the salvo is an ATFM one
	 */
	public static boolean isBalayageATFM(final Rafale rafale) {
		return getBalayage(rafale) instanceof ATFM;
	}

	/**
	 * @return the TFM sweep of the salvo, or null when it is not a TFM salvo
	 */
	public static FTP getBalayageFTP(final Rafale rafale) {
		return isBalayageFTP(rafale) ? (FTP) getBalayage(rafale) : null;
	}

	/**
	 * @return the ATFM sweep of the salvo, or null when it is not an ATFM salvo
	 */
	public static ATFM getBalayageATFM(final Rafale rafale) {
		return isBalayageATFM(rafale) ? (ATFM) getBalayage(rafale) : null;
	}

	/**
	 * @return true when the salvo is a TFM one whose emissions are plane waves (PWI) rather than single elements (FMC)
	 */
	public static boolean isPWI(final Rafale rafale) {
		return isBalayageFTP(rafale) && getBalayageFTP(rafale).getEmissionSweep() instanceof SectorialSweep;
	}

	/**
	 * @return true when the salvo is a TFM one imaged by phase coherence (PCI)
	 */
	public static boolean isPCI(final Rafale rafale) {
		return isBalayageFTP(rafale) && getBalayageFTP(rafale).isPci();
	}

	/**
	 * @return true when the salvo emits with a single-element transducer
	 */
	public static boolean isMono(final Rafale rafale) {
		return rafale.getTransducerEmission().getSonde().getDecoupage() instanceof DecMono;
	}

	/**
	 * @return the number of emissions of a TFM salvo: one per element of the aperture (FMC) or one per plane-wave
	 *         angle (PWI)
	 */
	public static int computeNbShotEmission(final Rafale rafale) {
		final FTP ftp = getBalayageFTP(rafale);
		if (ftp.getEmissionSweep() instanceof SectorialSweep) {
			final SectorialSweep sweep = (SectorialSweep) ftp.getEmissionSweep();
			return countSteps(sweep.getInitialAngle(), sweep.getFinalAngle(), sweep.getAngleStep());
		}
		return ftp.getAperture();
	}

	/**
	 * @return the amplitude reference of a TFM salvo imaged by phase coherence: the coherence of a pixel sums one
	 *         unit term per emission and reception element, so it stays within [-ampRef, ampRef]
	 */
	public static int computeAmpRef(final Rafale rafale) {
		return computeNbShotEmission(rafale) * getBalayageFTP(rafale).getAperture();
	}

	/**
	 * @return the number of shots of the salvo: those of its sweep, 1 without a sweep
	 */
	public static int computeNbTirs(final Rafale rafale) {
		final Balayage balayage = getBalayage(rafale);
		if (balayage instanceof BalayageElectronique) {
			return computeNbTirs((BalayageElectronique) balayage);
		} else if (balayage instanceof BalayageCompound) {
			return computeNbTirs((BalayageCompound) balayage);
		} else if (balayage instanceof BalayageSectoriel) {
			return computeNbTirs((BalayageSectoriel) balayage);
		} else if (balayage instanceof BalayageImportCivaLaws) {
			final BalayageImportCivaLaws civa = (BalayageImportCivaLaws) balayage;
			return civa.getNs() * civa.getNt();
		} else if (balayage instanceof FTP) {
			return computeNbShotEmission(rafale);
		} else if (balayage instanceof ATFM) {
			return computeNbElements(rafale.getTransducerReception());
		}
		return 1;
	}

	/**
	 * @return the number of positions of the aperture of a linear sweep, moved by its step from its first to its
	 *         last element
	 */
	public static int computeNbTirs(final BalayageElectronique balayage) {
		final int span = balayage.getDernierElement() - balayage.getPremierElement() + 1 - balayage.getOuverture();
		return span / balayage.getPas() + 1;
	}

	/**
	 * @return the number of positions of the aperture of a compound sweep, moved by the step of its resolution
	 *         (half an element, one, two) from its first to its last element
	 */
	public static int computeNbTirs(final BalayageCompound balayage) {
		final int span = balayage.getDernierElement() - balayage.getPremierElement() + 1 - balayage.getOuverture();
		return (int) Math.floor(span / getApertureStep(balayage) + 1e-9) + 1;
	}

	/**
	 * @return the number of angles of a sectorial sweep, times its number of skew planes
	 */
	public static int computeNbTirs(final BalayageSectoriel balayage) {
		return countSteps(balayage.getAngleDebut(), balayage.getAngleFin(), balayage.getPasAngulaire())
				* getNbPlan(balayage.getDesorientation());
	}

	/**
	 * @return the angle between two shots of a compound sweep, whose angle goes from its first to its last one
	 *         while the aperture moves
	 */
	public static double computeAngleStep(final BalayageCompound balayage) {
		final int shotCount = computeNbTirs(balayage);
		return shotCount > 1 ? (balayage.getAngleFin() - balayage.getAngleDebut()) / (shotCount - 1) : 0.0;
	}

	/**
	 * @return the number of skew planes of a sectorial sweep, 1 without skew
	 */
	public static int getNbPlan(final Desorientation desorientation) {
		if (desorientation == null || desorientation.getPasAngulaire() == 0.0) {
			return 1;
		}
		return countSteps(desorientation.getAngleDebut(), desorientation.getAngleFin(), desorientation.getPasAngulaire());
	}

	/**
	 * @return the number of skew planes of the salvo, 1 unless it is a sectorial sweep repeated over several skews
	 */
	public static int getSkewCount(final Rafale rafale) {
		final Balayage balayage = getBalayage(rafale);
		return balayage instanceof BalayageSectoriel ? getNbPlan(((BalayageSectoriel) balayage).getDesorientation()) : 1;
	}

	/**
	 * @return the number of sequences of the salvo: its sweep is fired once per skew plane
	 */
	public static int getSequenceCount(final Rafale rafale) {
		return getSkewCount(rafale);
	}

	/**
	 * @return the number of shots of one sequence of the salvo
	 */
	public static int getShotCount(final Rafale rafale) {
		return computeNbTirs(rafale) / getSequenceCount(rafale);
	}

	/**
	 * @return the wave-type masks of the legs of the raypaths of the sweep, in order (1 for a longitudinal leg, 2 for a
	 *         transverse one): one leg for a conventional or phased-array sweep, one per letter of the mode of a TFM
	 *         one
	 */
	public static int[] getTypeOndeMasks(final Balayage balayage) {
		if (balayage instanceof FTP) {
			final String mode = ((FTP) balayage).getMode().name();
			final int[] masks = new int[mode.length()];
			for (int i = 0; i < masks.length; i++) {
				masks[i] = mode.charAt(i) == 'L' ? MASK_ONDE_L : MASK_ONDE_T;
			}
			return masks;
		}
		final EnumTypeOnde typeOnde;
		if (balayage instanceof BalayageElectronique) {
			typeOnde = ((BalayageElectronique) balayage).getTypeOnde();
		} else if (balayage instanceof BalayageCompound) {
			typeOnde = ((BalayageCompound) balayage).getTypeOnde();
		} else if (balayage instanceof BalayageSectoriel) {
			typeOnde = ((BalayageSectoriel) balayage).getTypeOnde();
		} else if (balayage instanceof BalayageImportCivaLaws) {
			typeOnde = ((BalayageImportCivaLaws) balayage).getTypeOnde();
		} else if (balayage instanceof ATFM) {
			typeOnde = EnumTypeOnde.ONDE_L;
		} else {
			throw new UnsupportedOperationException();
		}
		return new int[] {typeOnde == EnumTypeOnde.ONDE_L ? MASK_ONDE_L : MASK_ONDE_T};
	}

	private static double getApertureStep(final BalayageCompound balayage) {
		switch (balayage.getResolution()) {
			case FINE:
				return 0.5;
			case STANDARD:
				return 1.0;
			case COARSE:
				return 2.0;
			default:
				throw new UnsupportedOperationException();
		}
	}

	/**
	 * @return the number of values from first to last (both included) by step
	 */
	private static int countSteps(final double first, final double last, final double step) {
		return (int) Math.round((last - first) / step) + 1;
	}

	// ==========================================================
	// Transducers

	/**
	 * @return true when the transducer is a dual one (emitter and receiver side by side on a roof wedge)
	 */
	public static boolean isTRL(final Transducer transducer) {
		return transducer.getSonde().getConfigurationSonde() instanceof ConfigSondeTRL;
	}

	/**
	 * @return true when the transducer is a pitch-catch pair (emitter and receiver apart)
	 */
	public static boolean isPitchCatch(final Transducer transducer) {
		return transducer.getSonde().getConfigurationSonde() instanceof ConfigSondePitchCatch;
	}

	/**
	 * @return true when the transducer sits on a dual wedge whose reception channels follow the emission ones
	 *         (any numbering but the independent one)
	 */
	public static boolean isDualContinuous(final Transducer transducer) {
		final WedgeTRL trl = getWedgeTRL(transducer);
		return trl != null && trl.getNumberingMode() != EnumNumberingDual.INDEPENDANT;
	}

	private static WedgeTRL getWedgeTRL(final Transducer transducer) {
		return transducer.getSabot() != null ? transducer.getSabot().getGeometrieSabot().getTrl() : null;
	}

	/**
	 * @return the number of elements of the transducer's probe
	 */
	public static int computeNbElements(final Transducer transducer) {
		final Decoupage decoupage = transducer.getSonde().getDecoupage();
		if (decoupage instanceof DecMono) {
			return 1;
		} else if (decoupage instanceof DecMultiLineaire) {
			return ((DecMultiLineaire) decoupage).getNbElements();
		} else if (decoupage instanceof DecMultiMatriciel) {
			final DecMultiMatriciel matrix = (DecMultiMatriciel) decoupage;
			return matrix.getNbEltLongueur() * matrix.getNbEltLargeur();
		}
		throw new UnsupportedOperationException();
	}

	/**
	 * @return the numbers (from 0) of the emission elements of the transducer's probe, as they lie on it:
	 *         [transverse row][longitudinal column], numbered along the rows first
	 */
	public static int[][] computeEmissionElementNumbers(final Transducer transducer) {
		final Decoupage decoupage = transducer.getSonde().getDecoupage();
		final int columns;
		final int rows;
		if (decoupage instanceof DecMono) {
			columns = 1;
			rows = 1;
		} else if (decoupage instanceof DecMultiLineaire) {
			columns = ((DecMultiLineaire) decoupage).getNbElements();
			rows = 1;
		} else if (decoupage instanceof DecMultiMatriciel) {
			columns = ((DecMultiMatriciel) decoupage).getNbEltLongueur();
			rows = ((DecMultiMatriciel) decoupage).getNbEltLargeur();
		} else {
			throw new UnsupportedOperationException();
		}
		final int[][] numbers = new int[rows][columns];
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				numbers[row][column] = row * columns + column;
			}
		}
		return numbers;
	}

	/**
	 * @return the numbers (from 0) of the reception elements of the transducer's probe, as they lie on it. The
	 *         receiver of a dual transducer is the mirror of its emitter across the roof of the wedge, so its
	 *         transverse rows come in the reverse order.
	 */
	public static int[][] computeReceptionElementNumbers(final Transducer transducer) {
		final int[][] numbers = computeEmissionElementNumbers(transducer);
		if (!isTRL(transducer)) {
			return numbers;
		}
		final int[][] mirrored = new int[numbers.length][];
		for (int row = 0; row < numbers.length; row++) {
			mirrored[row] = numbers[numbers.length - 1 - row];
		}
		return mirrored;
	}

	/**
	 * @return the sampling period of the signals received by the transducer
	 */
	public static double getDt(final Transducer transducer) {
		return 1.0 / transducer.getReglageHardTransducer().getFrequenceEchantillonnage();
	}

	/**
	 * Snell's law: sin(refracted) / specimenSpeed = sin(incident) / wedgeSpeed.
	 *
	 * @return the angle of the wave refracted into the specimen, NaN beyond the critical angle
	 */
	public static double computeRefractionAngle(final double specimenSpeed, final double wedgeSpeed, final double incidentAngle) {
		return Math.toDegrees(Math.asin(specimenSpeed / wedgeSpeed * Math.sin(Math.toRadians(incidentAngle))));
	}

	// ==========================================================
	// Specimen and waves

	/**
	 * @return the velocity of the wave type in the material
	 */
	public static double getSpecimenSpeed(final Materiau materiau, final EnumTypeOnde typeOnde) {
		switch (typeOnde) {
			case ONDE_L:
				return materiau.getVitesseL();
			case ONDE_T:
				return materiau.getVitesseT();
			default:
				throw new UnsupportedOperationException();
		}
	}

	/**
	 * @return the period of a wave of the frequency (Hz), in µs
	 */
	public static double computePulseWidth(final double frequency) {
		return 1e6 / frequency;
	}

	/**
	 * @return the wavelength (mm) of a wave of the velocity (m/s) and period (µs)
	 */
	public static double computeLambda(final double velocity, final double pulseWidth) {
		return velocity * pulseWidth * 1e-3;
	}

	// ==========================================================
	// Palettes

	/**
	 * @return the palette of the amplitudes of the salvo, or null when the layout has none
	 */
	public static SalvoPalette findSalvoPalette(final Impact impact, final int salvoId) {
		for (final SalvoPalette palette : getLayoutAcquisition(impact).getSalvoPalette()) {
			if (palette.getSalvoId() == salvoId) {
				return palette;
			}
		}
		return null;
	}

	/**
	 * @return the palettes of the times and depths of the gate of the salvo, or null when the layout has none
	 */
	public static GatePalette findGatePalette(final Impact impact, final int salvoId, final int gateId) {
		for (final GatePalette palette : getLayoutAcquisition(impact).getGatePalette()) {
			if (palette.getSalvoId() == salvoId && palette.getGateId() == gateId) {
				return palette;
			}
		}
		return null;
	}

	private static LayoutAcquisition getLayoutAcquisition(final Impact impact) {
		return impact.getApplication().getFamilleApp().getLayoutAcquisition();
	}

	/**
	 * @return the colour of the palette item
	 */
	public static Color colorItemToColor(final ColorItem colorItem) {
		return new Color(colorItem.getRed(), colorItem.getGreen(), colorItem.getBlue(), colorItem.getAlpha());
	}

	// ==========================================================
	// Transducer positions

	/**
	 * @return the positioning of the transducer on the specimen, or null when the calibration has none
	 */
	public static TransducerPositionning findTransducerPositionning(final Calibration calibration, final Transducer transducer) {
		for (final TransducerPositionning positionning : calibration.getRafales().getMapTransducerPositionning().getTransducerPositionning()) {
			if (positionning.getTransducer().getTransducerID().equals(transducer.getTransducerID())) {
				return positionning;
			}
		}
		return null;
	}

	/**
	 * @return the reference (offsets, orientation) of the transducer used for the analysis, or null when none
	 */
	public static TransducerReference findTransducerReference(final Impact impact, final Transducer transducer) {
		return findTransducerReference(getLayoutAcquisition(impact).getAnalysisOffset().getTransducerReference(), transducer);
	}

	/**
	 * @return the reference (offsets, orientation) of the transducer during the acquisition, or null when none
	 */
	public static TransducerReference findTransducerReference(final Motion motion, final Transducer transducer) {
		return findTransducerReference(motion.getReferences().getTransducerReference(), transducer);
	}

	private static TransducerReference findTransducerReference(final List<TransducerReference> references, final Transducer transducer) {
		for (final TransducerReference reference : references) {
			if (reference.getTransducer().getTransducerID().equals(transducer.getTransducerID())) {
				return reference;
			}
		}
		return null;
	}

	/**
	 * @return true when the scanner is a rotating (sine) arm
	 */
	public static boolean isBrasSinus(final Impact impact) {
		return impact.getPrepVerif().getCodeur() instanceof BrasSinus;
	}

	/**
	 * A cartography: a 0° linear sweep over a two-axis trajectory, whose shots cover the surface between the
	 * lines of the scan.
	 *
	 * @return true when the salvo maps the surface
	 */
	public static boolean isCarto(final Impact impact, final Rafale rafale) {
		final Balayage balayage = getBalayage(rafale);
		return balayage instanceof BalayageElectronique && ((BalayageElectronique) balayage).getAngle() == 0.0
				&& getLayoutAcquisition(impact).getAnalysisOffset().getTrajectory().getSecondAxis() != null;
	}

	/**
	 * The pseudo transducer of a shot is the centre of its active aperture; it moves along the probe with the
	 * aperture of a linear or compound sweep and stays at the centre of the probe otherwise.
	 *
	 * @param orientation the orientation of the probe: its elements go along (cos, sin) in the (scan, index) plane
	 * @return the offset {scan, index} of the pseudo transducer of the shot from the centre of the probe
	 */
	public static double[] computePseudoTransducerOffset(final Rafale rafale, final double orientation, final int shotIndex) {
		final Balayage balayage = getBalayage(rafale);
		final double firstElement;
		final int aperture;
		if (balayage instanceof BalayageElectronique) {
			final BalayageElectronique electronique = (BalayageElectronique) balayage;
			firstElement = electronique.getPremierElement() - 1 + (double) shotIndex * electronique.getPas();
			aperture = electronique.getOuverture();
		} else if (balayage instanceof BalayageCompound) {
			final BalayageCompound compound = (BalayageCompound) balayage;
			firstElement = compound.getPremierElement() - 1 + shotIndex * getApertureStep(compound);
			aperture = compound.getOuverture();
		} else {
			return new double[] {0.0, 0.0};
		}
		final Decoupage decoupage = rafale.getTransducerEmission().getSonde().getDecoupage();
		final double pitch;
		final int elementCount;
		if (decoupage instanceof DecMultiLineaire) {
			pitch = ((DecMultiLineaire) decoupage).getPitch();
			elementCount = ((DecMultiLineaire) decoupage).getNbElements();
		} else if (decoupage instanceof DecMultiMatriciel) {
			pitch = ((DecMultiMatriciel) decoupage).getPitchLongueur();
			elementCount = ((DecMultiMatriciel) decoupage).getNbEltLongueur();
		} else {
			return new double[] {0.0, 0.0};
		}
		final double offset = (firstElement + (aperture - 1) / 2.0 - (elementCount - 1) / 2.0) * pitch;
		final double angle = Math.toRadians(orientation);
		return new double[] {offset * Math.cos(angle), offset * Math.sin(angle)};
	}

	// ==========================================================
	// Scan axes

	private static double getStart(final TrajectoryAxis axis) {
		if (axis instanceof TrajectoryEncodedAxis) {
			return ((TrajectoryEncodedAxis) axis).getStart();
		} else if (axis instanceof TrajectoryIncrementAxis) {
			return ((TrajectoryIncrementAxis) axis).getStart();
		}
		return 0.0;
	}

	private static double getEnd(final TrajectoryAxis axis) {
		if (axis instanceof TrajectoryEncodedAxis) {
			return ((TrajectoryEncodedAxis) axis).getEnd();
		} else if (axis instanceof TrajectoryIncrementAxis) {
			return ((TrajectoryIncrementAxis) axis).getEnd();
		}
		return 0.0;
	}

	private static double getStep(final TrajectoryAxis axis) {
		final double step;
		if (axis instanceof TrajectoryEncodedAxis) {
			step = Math.abs(((TrajectoryEncodedAxis) axis).getStep());
		} else if (axis instanceof TrajectoryIncrementAxis) {
			step = Math.abs(((TrajectoryIncrementAxis) axis).getStep());
		} else {
			return 0.0;
		}
		return computeInverted(axis) ? -step : step;
	}

	/**
	 * @return true when the positions of the axis decrease from its start to its end, so that they go against the
	 *         counts of its coder
	 */
	public static boolean computeInverted(final TrajectoryAxis axis) {
		return getEnd(axis) < getStart(axis);
	}

	/**
	 * @return the position where the scanning (first) axis starts
	 */
	public static double computeScanStart(final MotionTrajectory trajectory) {
		return getStart(trajectory.getFirstAxis());
	}

	/**
	 * @return the position where the increment (second) axis starts
	 */
	public static double computeIndexStart(final MotionTrajectory trajectory) {
		return getStart(trajectory.getSecondAxis());
	}

	private static IAxisPositionAccessor buildAccessor(final double first, final double last, final double step) {
		return new IAxisPositionAccessor() {
			@Override
			public double getFirstPosition() {
				return first;
			}

			@Override
			public double getLastPosition() {
				return last;
			}

			@Override
			public double getPositionStep() {
				return step;
			}
		};
	}

	private static IAxisPositionAccessor buildAccessor(final TrajectoryAxis axis) {
		return buildAccessor(getStart(axis), getEnd(axis), getStep(axis));
	}

	/**
	 * @return the times of a timed trajectory: from 0 to its duration, by its step
	 */
	public static IAxisPositionAccessor buildTimePositionAccessor(final MotionTrajectory trajectory) {
		final TrajectoryTimeAxis axis = (TrajectoryTimeAxis) trajectory.getFirstAxis();
		return buildAccessor(0.0, axis.getDuration(), axis.getStep());
	}

	/**
	 * @return the positions of the scanning (first) axis of the trajectory
	 */
	public static IAxisPositionAccessor buildScanningPositionAccessor(final MotionTrajectory trajectory) {
		return buildAccessor(trajectory.getFirstAxis());
	}

	/**
	 * @return the positions of the increment (second) axis of the trajectory
	 */
	public static IAxisPositionAccessor buildIncrementPositionAccessor(final MotionTrajectory trajectory) {
		return buildAccessor(trajectory.getSecondAxis());
	}

	/**
	 * The positions of the increment axis of a cartography: each line of the trajectory is covered by the pseudo
	 * transducers of the shots, so the positions go, the way that the lines go, from the shot farthest back on the
	 * first line to the shot farthest ahead on the last line, by the distance between two shots across the lines;
	 * by the distance between two lines when the shots lie along the lines.
	 *
	 * @param orientation the orientation of the probe (degrees)
	 * @param shotCount the number of shots of a line
	 */
	public static IAxisPositionAccessor buildCartoIncrementPositionAccessor(final MotionTrajectory trajectory,
			final double orientation, final Rafale rafale, final int shotCount) {
		final IAxisPositionAccessor lines = buildIncrementPositionAccessor(trajectory);
		final double firstOffset = computePseudoTransducerOffset(rafale, orientation, 0)[1];
		final double lastOffset = computePseudoTransducerOffset(rafale, orientation, shotCount - 1)[1];
		final double middle = (firstOffset + lastOffset) / 2.0;
		final double halfSpread = Math.copySign(lastOffset - firstOffset, lines.getLastPosition() - lines.getFirstPosition()) / 2.0;
		final double step = Math.abs(halfSpread) > 1e-9 ? 2.0 * halfSpread / (shotCount - 1) : lines.getPositionStep();
		return buildAccessor(lines.getFirstPosition() + middle - halfSpread, lines.getLastPosition() + middle + halfSpread, step);
	}

	/**
	 * @return the time of the trigger
	 */
	public static IPositionExtractor buildTimePositionExtractor() {
		return (time, coders) -> time;
	}

	/**
	 * @param start the position at the coder count 0
	 * @param fixed true when the hardware already turned the counts of the inverted axes
	 * @return the position on the scanning (first) axis, from the coder that the axis reads
	 */
	public static IPositionExtractor buildScanningPositionExtractor(final MotionTrajectory trajectory, final CodeurMeca codeur,
			final double start, final boolean fixed) {
		return buildScanningPositionExtractor(trajectory, codeur, start, FINDER_BY_INPUT, fixed);
	}

	/**
	 * @see #buildScanningPositionExtractor(MotionTrajectory, CodeurMeca, double, boolean)
	 */
	public static IPositionExtractor buildScanningPositionExtractor(final MotionTrajectory trajectory, final CodeurMeca codeur,
			final double start, final IFinderCoderAxis finder, final boolean fixed) {
		return buildAxisPositionExtractor(trajectory.getFirstAxis(), codeur, start, finder, fixed);
	}

	/**
	 * @param start the position at the coder count 0
	 * @param fixed true when the hardware already turned the counts of the inverted axes
	 * @return the position on the increment (second) axis, from the coder that the axis reads; the start of the
	 *         axis when it has no coder
	 */
	public static IPositionExtractor buildIncrementPositionExtractor(final MotionTrajectory trajectory, final CodeurMeca codeur,
			final double start, final boolean fixed) {
		return buildIncrementPositionExtractor(trajectory, codeur, start, FINDER_BY_INPUT, fixed);
	}

	/**
	 * @see #buildIncrementPositionExtractor(MotionTrajectory, CodeurMeca, double, boolean)
	 */
	public static IPositionExtractor buildIncrementPositionExtractor(final MotionTrajectory trajectory, final CodeurMeca codeur,
			final double start, final IFinderCoderAxis finder, final boolean fixed) {
		return buildAxisPositionExtractor(trajectory.getSecondAxis(), codeur, start, finder, fixed);
	}

	private static IPositionExtractor buildAxisPositionExtractor(final TrajectoryAxis axis, final CodeurMeca codeur,
			final double start, final IFinderCoderAxis finder, final boolean fixed) {
		final AxeCodeur axe = axis instanceof TrajectoryEncodedAxis && codeur != null
				? finder.findCoderAxis(codeur, (TrajectoryEncodedAxis) axis)
				: null;
		if (axe == null) {
			return new FixedPositionExtractor(start);
		}
		final double factor = (!fixed && computeInverted(axis) ? -1.0 : 1.0) / axe.getResolution();
		final int input = axe.getInput();
		return (time, coders) -> start + factor * coders.get(input);
	}

	/**
	 * @param fixed true when the hardware already turned the counts of the inverted axes
	 * @return the position read by the coder axis, turned when the axis is inverted
	 */
	public static IPositionExtractor buildCoderPositionExtractor(final AxeCodeur axe, final boolean fixed) {
		final double factor = (!fixed && axe.isInverted() ? -1.0 : 1.0) / axe.getResolution();
		final int input = axe.getInput();
		return (time, coders) -> factor * coders.get(input);
	}

	/**
	 * The skew of the probe is the orientation of its reference, plus the angle read by the first coder axis that
	 * the trajectory does not use (the rotation axis of a rotating arm or nozzle scanner) when there is one.
	 *
	 * @param fixed true when the hardware already turned the counts of the inverted axes
	 */
	public static IPositionExtractor buildSkewPositionExtractor(final MotionTrajectory trajectory, final TransducerReference reference,
			final CodeurMeca codeur, final boolean fixed) {
		final double orientation = reference.getOrientation();
		if (codeur != null) {
			final List<Integer> extraAxes = getExtraCodeurAxisIndexList(trajectory, codeur);
			if (!extraAxes.isEmpty()) {
				final IPositionExtractor rotation = buildCoderPositionExtractor(codeur.getAxe().get(extraAxes.get(0)), fixed);
				return (time, coders) -> orientation + rotation.getPosition(time, coders);
			}
		}
		return new FixedPositionExtractor(orientation);
	}

	/**
	 * @return the indexes, in the coder's axis list, of the axes that the trajectory does not read
	 */
	public static List<Integer> getExtraCodeurAxisIndexList(final MotionTrajectory trajectory, final CodeurMeca codeur) {
		final List<Integer> indexes = new ArrayList<>();
		final List<AxeCodeur> axes = codeur.getAxe();
		for (int i = 0; i < axes.size(); i++) {
			if (!isReadBy(trajectory.getFirstAxis(), axes.get(i)) && !isReadBy(trajectory.getSecondAxis(), axes.get(i))) {
				indexes.add(i);
			}
		}
		return indexes;
	}

	private static boolean isReadBy(final TrajectoryAxis axis, final AxeCodeur axe) {
		return axis instanceof TrajectoryEncodedAxis && ((TrajectoryEncodedAxis) axis).getInput() == axe.getInput();
	}
}
