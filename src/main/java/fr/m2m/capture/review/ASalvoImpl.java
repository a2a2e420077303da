/*
 * Describes one salvo of an acquisition by adapting an `Impact` and its `Rafale` to the `ISalvo`
 * view. The constructor stores the whole context in fields. Pulse, digitization, gain and sweep
 * are each built on their first getter call and cached. Values are read from the burst's emission
 * and reception transducers and from per-salvo lists in the impact, indexed by `salvoId`.
 * Subclasses supply the salvo type and, for standard salvos, the synchro gate used by the gain.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.GekkoNameUtil;
import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.uimodel.Balayage;
import fr.pelnenia.impact.uimodel.CalibrationBalayage;
import fr.pelnenia.impact.uimodel.CalibrationTirs;
import fr.pelnenia.impact.uimodel.EnumSignalForm;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.ReglageHardTransducer;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.dto.DigitizationDTO;
import fr.m2m.capture.review.dto.PulseDTO;
import fr.m2m.capture.review.gain.GainImpl;
import fr.m2m.capture.review.gain.IGain;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.ESignalForm;
import fr.m2m.capture.review.salvo.IDigitization;
import fr.m2m.capture.review.salvo.IPulse;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.sweep.ISweep;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.util.List;
import java.util.Set;

public abstract class ASalvoImpl implements ISalvo {

	public final int salvoId;
	
	public final Impact impact;
	
	public final Rafale rafale;
	
	public final IFrameAccess frameAccess;
	
	public final Set<Integer> triggerIds;
	
	public final HardwareInfoProperties hwInfoProperties;
	
	public final AcquisitionInfoProperties acqInfoProperties;

	public final IProbe emitter;
	
	public final IProbe receiver;
	
	public final IScan scan;
	
	public final List<ITransducer> transducers;
	
	/**
	 * These four fields stay null until their getter builds them. A getter returns any non-null
	 * value found here as is, however it was set.
	 */
	public IPulse pulse;
	
	public IDigitization digitization;
	
	public IGain gain;
	
	public ISweep sweep;
	
	public ASalvoImpl(int salvoId, Impact impact, Rafale rafale, IFrameAccess frameAccess,
					  Set<Integer> triggerIds, HardwareInfoProperties hwInfoProperties,
					  AcquisitionInfoProperties acqInfoProperties, IProbe emitter,
					  IProbe receiver, IScan scan, List<ITransducer> transducers) {
		this.salvoId = salvoId;
		this.impact = impact;
		this.rafale = rafale;
		this.frameAccess = frameAccess;
		this.triggerIds = triggerIds;
		this.hwInfoProperties = hwInfoProperties;
		this.acqInfoProperties = acqInfoProperties;
		this.emitter = emitter;
		this.receiver = receiver;
		this.scan = scan;
		this.transducers = transducers;
	}
	
	public String getName() {
		return getName(ELang.EN);
	}

	/**
	 * Builds the full salvo name from the impact and this salvo's index. Any language other than
	 * EN or FR throws `UnsupportedOperationException`.
	 */
	public String getName(ELang lang) {
		switch(lang) {
		case EN:
			return GekkoNameUtil.getCompleteSalveName(GekkoNameUtil.ELanguage.EN, impact, salvoId);
		case FR:
			return GekkoNameUtil.getCompleteSalveName(GekkoNameUtil.ELanguage.FR, impact, salvoId);
		default:
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public IProbe getEmitter() {
		return emitter;
	}

	@Override
	public IProbe getReceiver() {
		return receiver;
	}
	
	public IPulse getPulse() {
		if(pulse == null) {
			// Only the emission transducer's hardware settings feed the pulse: emitter voltage and
			// peak width.
			ReglageHardTransducer reglageHardTransducer = rafale.getTransducerEmission().getReglageHardTransducer();
			double tensionEmetteur = reglageHardTransducer.getTensionEmetteur();
			double largeurPic = reglageHardTransducer.getLargeurPic();
			pulse = new PulseDTO(tensionEmetteur, largeurPic);
		}
		return pulse;
	}
	
	@Override
	public IDigitization getDigitization() {
		if(digitization == null) {
			double start = rafale.getRafaleParamAcq().getDepart();
			// The window ends at start plus depth, so a start of 10 and a depth of 40 give an end
			// of 50.
			double end = start + rafale.getRafaleParamAcq().getProfondeur();
			double dt = ImpactTools.getDt(rafale.getTransducerReception());
			// The time delay and the signal form are both per-salvo lists read at `salvoId`, so
			// `salvoId` must be a valid index into each.
			double timeDelay = impact.getReglage().getMotion().getTimeDelay().get(salvoId);
			String conditioning = null;
			ESignalForm signalForm = getSignalForm();
			digitization = new DigitizationDTO(start, end, dt, timeDelay, conditioning, signalForm );
		}
		return digitization;
	}
	
	public ESignalForm getSignalForm() {
		return getESignalForm(impact.getApplication().getFamilleApp().getLayoutAcquisition().getSignalForm().get(salvoId));
	}
	
	@Override
	public IGain getGain() {
		if(gain == null) {
			// Only a STANDARD salvo passes its synchro gate to the gain. Every other type builds
			// the gain with a null gate.
			if(type() == ESalvoType.STANDARD) {
				gain = new GainImpl(salvoId, rafale, frameAccess, triggerIds, asStandardSalvo().getSynchroGate());
			} else {
				 gain = new GainImpl(salvoId, rafale, frameAccess, triggerIds, null);
			}
		}
		return gain;
	}
	
	public ISweep getSweep() {
		if(sweep == null) {
			CalibrationTirs calibTirs = rafale.getCalibTirs();
			// Only a sweep-type calibration produces a sweep. Otherwise the field stays null, null
			// is returned, and the check runs again on every call.
			if(calibTirs instanceof CalibrationBalayage) {
				Balayage balayage = ((CalibrationBalayage) calibTirs).getBalayage();
				int startElement = 0;
				int nbElement = 0;
				// Because && binds tighter than ||, the range is set for a TRL receiver that is
				// not dual continuous, or for any pitch-catch receiver. In every other case, start
				// and count both stay 0.
				if(ImpactTools.isTRL(rafale.getTransducerReception()) && !ImpactTools.isDualContinuous(rafale.getTransducerReception()) ||
						ImpactTools.isPitchCatch(rafale.getTransducerReception())) {
					startElement = 0;
					nbElement = ImpactTools.computeNbElements(rafale.getTransducerEmission() );
				}
				sweep = ObjectFactory.createSweep(balayage, this, scan, transducers, startElement, nbElement);
			} 
		}
		return sweep;
	}
	
	/**
	 * RECTIFIED and WAVE both map to WAVE. Any form other than ENVELOPE, RECTIFIED or WAVE throws
	 * `UnsupportedOperationException`.
	 */
	private static ESignalForm getESignalForm(EnumSignalForm signalForm) {
		switch(signalForm) {
		case ENVELOPE:
			return ESignalForm.ENVELOPE;
		case RECTIFIED:
		case WAVE:
			return ESignalForm.WAVE;
		default:
			throw new UnsupportedOperationException();
		}
	}
}
