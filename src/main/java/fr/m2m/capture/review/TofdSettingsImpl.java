package fr.m2m.capture.review;

import fr.pelnenia.impact.uimodel.CalibrationTofdConv;
import fr.pelnenia.impact.uimodel.EnumWaveType;
import fr.pelnenia.impact.uimodel.Porte;
import fr.pelnenia.impact.uimodel.Range;
import fr.pelnenia.impact.uimodel.Threshold;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;
import fr.m2m.capture.review.gate.EDetectionMode;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.gate.IGateRecording;
import fr.m2m.capture.review.gate.IRange;
import fr.m2m.capture.review.gate.IThreshold;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.ITofdSettings;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * An {@link ITofdSettings} implementation for use with an {@link Impact}.
 */
public class TofdSettingsImpl implements ITofdSettings {
	private final CalibrationTofdConv calibrationTofdConv;
	private final ISalvo salvo;
	private IGate gateLateral;
	private IGate gateBackWall;

	/**
	 * Creates a TOFD settings object.
	 *
	 * @param calibrationTofdConv the {@link CalibrationTofdConv} object representing
	 *                            the TOFD settings.
	 * @param salvo               the {@link ISalvo} containing the gates.
	 */
	public TofdSettingsImpl(CalibrationTofdConv calibrationTofdConv, ISalvo salvo) {
		this.calibrationTofdConv = calibrationTofdConv;
		this.salvo = salvo;
	}

	/**
	 * Get the PCS for TOFD.
	 *
	 * @return the PCS for TOFD.
	 */
	public double getPcs() {
		// These four values come straight from the calibration on every call. Nothing is cached or
		// recomputed here.
		return calibrationTofdConv.getComputedPCS();
	}

	/**
	 * Get the time delay for TOFD.
	 *
	 * @return the time delay for TOFD.
	 */
	public double getTimeDelay() {
		return calibrationTofdConv.getComputedTD();
	}

	/**
	 * Get the lateral wave time.
	 *
	 * @return the lateral wave time.
	 */
	public double getLateralWaveTime() {
		return calibrationTofdConv.getLateralWaveTime();
	}

	/**
	 * Get the back wall time.
	 *
	 * @return the back wall time.
	 */
	public double getBackWallEchoTime() {
		return calibrationTofdConv.getBackWallEchoTime();
	}

	/**
	 * Get the gate detecting the lateral wave.
	 *
	 * @return the gate detecting the lateral wave or <code>null</code> if no such
	 *         gate is found. This function always returns the same object or
	 *         <code>null</code>.
	 */
	public IGate getLateralWaveGate() {
		// Created on the first call only when the wave type is BOTH or LATERAL. Otherwise it stays
		// null and the check repeats on every call. Once created, it is kept even if the
		// calibration's wave type changes.
		if (gateLateral == null) {
			if (EnumSet.of(EnumWaveType.BOTH, EnumWaveType.LATERAL)
					.contains(calibrationTofdConv.getWaveType())) {
				gateLateral = new TofdGateImpl("Glw", calibrationTofdConv.getGateLateral(), salvo);
			}
		}
		return gateLateral;
	}

	/**
	 * Get the gate detecting the back wall.
	 *
	 * @return the gate detecting the back wall or <code>null</code> if no such
	 *         gate is found. This function always returns the same object or
	 *         <code>null</code>.
	 */
	public IGate getBackWallEchoGate() {
		// Created on the first call only when the wave type is BOTH or BACKWALL, with the same
		// caching rules as the lateral gate.
		if (gateBackWall == null) {
			if (EnumSet.of(EnumWaveType.BOTH, EnumWaveType.BACKWALL)
					.contains(calibrationTofdConv.getWaveType())) {
				gateBackWall = new TofdGateImpl("Gbwe", calibrationTofdConv.getGateBackWall(), salvo);
			}
		}
		return gateBackWall;
	}

	/**
	 * A gate view over a TOFD Porte. It has no color maps, no synchronizing gate, and a recording
	 * that never holds data. Only detection mode, threshold and range come from the Porte.
	 */
	private static class TofdGateImpl implements IGate {
		private final String name;
		private final Porte porte;
		private final ISalvo salvo;
		private IGateRecording recording;
		private IThreshold threshold;
		private IRange range;

		public TofdGateImpl(String name, Porte porte, ISalvo salvo) {
			this.name = name;
			this.porte = porte;
			this.salvo = salvo;
		}

		public String getName() {
			return name;
		}

		/**
		 * The fixed name is returned for every language.
		 */
		public String getName(ELang lang) {
			return name;
		}

		public IColorMap getSignalValueColorMap() {
			return null;
		}

		public IColorMap getSignalTimeColorMap() {
			return null;
		}

		public IColorMap getSignalDepthColorMap() {
			return null;
		}

		public IGateRecording getRecording() {
			if (recording == null) {
				// This recording reports no peak and no signal, and has no compression factors.
				// Both data access factories return null.
				recording = new TofdGateRecording();
			}
			return recording;
		}

		public EDetectionMode getDetectionMode() {
			return GateImpl.getDetectionMode(porte.getDetection());
		}

		public IThreshold getThreshold() {
			// Stays null and is looked up again on each call while the Porte has no threshold.
			if (threshold == null) {
				Threshold uiThreshold = porte.getThreshold();
				if (uiThreshold != null) {
					threshold = ObjectFactory.createThreshold(uiThreshold);
				}
			}
			return threshold;
		}

		public IRange getRange() {
			if (range == null) {
				Range uiRange = porte.getRange();
				if (uiRange != null) {
					// The range is built with the salvo passed to the settings, not with the gate
					// itself.
					range = ObjectFactory.createRange(uiRange, salvo);
				}
			}
			return range;
		}

		public IGate getSynchronizingGate() {
			return null;
		}

		private static class TofdGateRecording implements IGateRecording {
			public boolean hasPeak() {
				return false;
			}

			public boolean hasSignal() {
				return false;
			}

			public Set<Integer> getCompressionFactors() {
				return Collections.emptySet();
			}

			public IStandardPeakDataAccess createPeakDataAccess() {
				return null;
			}

			public IStandardSignalDataAccess createSignalDataAccess(int compressionFactor) {
				return null;
			}
		}
	}
}
