/*
 * Exposes the gain settings of one Rafale and builds the gain-correction views on demand from its
 * calibration amplitude. The three gain getters read the acquisition gain values and cast them to
 * float. The TCG, DAC, DGS and beam-balancing getters each build their object only when the
 * calibration amplitude is present, switched on and of the matching subtype or mode. They cache
 * that object in a field and return null otherwise. The recording view is built whatever the
 * calibration state.
 */
package fr.m2m.capture.review.gain;

import fr.pelnenia.impact.uimodel.AVG;
import fr.pelnenia.impact.uimodel.CalibrationAmplitude;
import fr.pelnenia.impact.uimodel.CalibrationAmplitudeMono;
import fr.pelnenia.impact.uimodel.CalibrationAmplitudeMulti;
import fr.pelnenia.impact.uimodel.ConfigurationAVG;
import fr.pelnenia.impact.uimodel.ConfigurationAVGSDH;
import fr.pelnenia.impact.uimodel.EnumDisplayDac;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.m2m.capture.review.GainRecordingImpl;
import fr.m2m.capture.review.beamBalancing.BeamBalancingImpl;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.tcg.DacImpl;
import fr.m2m.capture.review.tcg.DgsImpl;
import fr.m2m.capture.review.tcg.TcgImpl;
import fr.m2m.hal.access.IFrameAccess;

import java.util.Set;

public class GainImpl implements IGain {

    /**
     * Used only by getRecording, together with frameAccess and triggerIds; none of the calibration
     * views read them.
     */
    private final int salvoId;
    private final Rafale rafale;
    private final IFrameAccess frameAccess;
    private final Set<Integer> triggerIds;
    /**
     * Passed only to the TCG built for multi calibration; the mono TCG receives null in its place.
     */
    private final IGate synchroGate;

    /**
     * Lazy caches where null means either not asked yet or conditions not met, so the checks rerun
     * on every call until an object is built; once built, later calibration changes are not
     * reflected.
     */
    private ITcg tcg;
    private IDac dac;
    private IDgs dgs;
    private IBeamBalancing beamBalancing;
    private IGainRecording recording;

    public GainImpl(int salvoId, Rafale rafale, IFrameAccess frameAccess, Set<Integer> triggerIds, IGate synchroGate) {
        this.salvoId = salvoId;
        this.rafale = rafale;
        this.frameAccess = frameAccess;
        this.triggerIds = triggerIds;
        this.synchroGate = synchroGate;
    }

    public float getAnalogicalGain() {
        return (float) rafale.getRafaleParamAcq().getGain().getGainAnaElementaire();
    }

    public float getDigitalGain() {
        return (float) rafale.getRafaleParamAcq().getGain().getGainNumSomme();
    }

    public float getAdjustmentGain() {
        return (float) rafale.getRafaleParamAcq().getGain().getGainNumAjustement();
    }

    @Override
    public ITcg getTcg() {
        if (tcg == null && rafale.getCalibAmplitude() != null && rafale.getCalibAmplitude().isOn()) {
            CalibrationAmplitude calibAmplitude = rafale.getCalibAmplitude();
            // For mono calibration the display mode chooses between TCG and DAC, so getTcg and
            // getDac never both return an object for one mode. For multi calibration a TCG is
            // built whatever the mode, and it uses the synchro gate.
            if (calibAmplitude instanceof CalibrationAmplitudeMono mono) {
                if (mono.getDisplayDacMode() == EnumDisplayDac.TCG) {
                    tcg = new TcgImpl(mono, rafale, null);
                }
            } else if (calibAmplitude instanceof CalibrationAmplitudeMulti) {
                tcg = new TcgImpl(calibAmplitude, rafale, synchroGate);
            }
        }
        return tcg;
    }

    @Override
    public IDac getDac() {
        if (dac == null
                && rafale.getCalibAmplitude() != null
                && rafale.getCalibAmplitude().isOn()
                && rafale.getCalibAmplitude() instanceof CalibrationAmplitudeMono mono
                && mono.getDisplayDacMode() == EnumDisplayDac.DAC) {
            dac = new DacImpl(mono, rafale);
        }
        return dac;
    }

    public IDgs getDgs() {
        if (dgs == null && rafale.getCalibAmplitude() != null && rafale.getCalibAmplitude().isOn()) {
            // A DGS exists only when the calibration is an AVG whose configuration is the SDH
            // variant; any other AVG configuration leaves it null.
            if (rafale.getCalibAmplitude() instanceof AVG avg) {
                ConfigurationAVG configurationAVG = avg.getConfigurationAVG();
                if (configurationAVG instanceof ConfigurationAVGSDH) {
                    dgs = new DgsImpl((ConfigurationAVGSDH) configurationAVG);
                }
            }
        }
        return dgs;
    }

    public IGainRecording getRecording() {
        // Unlike the other views, this one does not depend on calibration and is created on the
        // first call.
        if (recording == null) {
            recording = new GainRecordingImpl(salvoId, frameAccess, triggerIds);
        }
        return recording;
    }

    @Override
    public IBeamBalancing getBeamBalancing() {
        if (beamBalancing == null && rafale.getCalibAmplitude() != null && rafale.getCalibAmplitude().isOn()) {
            CalibrationAmplitude calibAmplitude = rafale.getCalibAmplitude();
            // Built only for multi calibration, which is also the case where getTcg builds a gated
            // TCG.
            if (calibAmplitude instanceof CalibrationAmplitudeMulti) {
                beamBalancing = new BeamBalancingImpl(rafale, (CalibrationAmplitudeMulti) calibAmplitude);
            }
        }
        return beamBalancing;
    }

}
