/*
 * Builds a standard salvo's settings from its Rafale on first request and caches each result in a
 * field: TOFD settings, gates and digitization. The gate list puts the digit gate first, then the
 * synchro gate, then one gate per configured Porte. A synchronised Porte is linked to the gate it
 * follows by looking that gate up in the partly built list. Of the cast methods, only
 * asStandardSalvo returns this; the other two return null.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.CalibrationTofdConv;
import fr.pelnenia.impact.uimodel.EnumTypeSynchronisation;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Porte;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.util.GateTools;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.dto.DigitizationDTO;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.IAtfmSalvo;
import fr.m2m.capture.review.salvo.IDigitization;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.salvo.ITfmSalvo;
import fr.m2m.capture.review.salvo.ITofdSettings;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class StandardSalvoImpl extends ASalvoImpl implements IStandardSalvo {
	
	/**
	 * Stays null unless the calibration is conventional TOFD, so the check in getTofdSettings
	 * repeats on each call until settings exist.
	 */
	private ITofdSettings tofdSettings;
	private IGate digitGate;
	private IGate synchroGate;
	private List<IGate> gates;
	
	public StandardSalvoImpl(
			int salvoId,
			Impact impact,
			Rafale rafale,
			IFrameAccess frameAccess,
			Set<Integer> triggerIds,
			HardwareInfoProperties hwInfoProperties,
			AcquisitionInfoProperties acqInfoProperties,
			IProbe emitter,
			IProbe receiver,
			IScan scan,
			List<ITransducer> transducers) {
		
		super(salvoId, impact, rafale, frameAccess, triggerIds, hwInfoProperties, acqInfoProperties, emitter, receiver, scan, transducers);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ITofdSettings getTofdSettings() {
		
		// Settings are created once, from the conventional TOFD calibration, and then reused.
		if (tofdSettings == null && rafale.getCalibTirs() instanceof CalibrationTofdConv) {
			CalibrationTofdConv calibTofdConv = (CalibrationTofdConv) rafale.getCalibTirs();
			tofdSettings = ObjectFactory.createTofdSettings(calibTofdConv, this);
		}
		
		return tofdSettings;
	}
	
	@Override
	public List<IGate> getGates() {
		
		// The list is built only once; later calls return the same cached list behind an
		// unmodifiable view.
		if (gates == null) {
			gates = new ArrayList<>();
			
			// These locals shadow the fields but hold the same objects, since the getters fill
			// those fields.
			IGate digitGate = getDigitGate();
			if (digitGate != null) {
				gates.add(digitGate);
			}
			
			IGate synchroGate = getSynchroGate();
			if (synchroGate != null) {
				gates.add(synchroGate);
			}
			
			List<Porte> portes = rafale.getPortes().getPorte();
			// The index selects the Porte and is also passed to GateImpl as the gate's index.
			for (int index : MathUtil.count(portes.size())) {
				Porte porte = portes.get(index);
				
				GateImpl gate;
				if (porte.getSynchronisation() == EnumTypeSynchronisation.SYNCHRONISEE) {
					
					// The id is either GateTools.SYNCHRO_GATE_ID, meaning the synchro gate, or the
					// index of another Porte.
					int synchroId = GateTools.getSynchroId(rafale, index);
					
					IGate synchronizingGate;
					// When the id names the synchro gate, the synchroGate local is used and may be
					// null if no synchro Porte exists.
					if (synchroId == GateTools.SYNCHRO_GATE_ID) {
						synchronizingGate = synchroGate;
					} else {
						// A Porte index is shifted by the number of gates placed before the
						// Portes, one for the digit gate and one for the synchro gate. For
						// example, with both present, Porte 0 sits at list position 2. The
						// synchronising Porte must already be in the list, or gates.get fails.
						if (digitGate != null) {
							synchroId += synchroGate != null ? 2 : 1;
							synchronizingGate = gates.get(synchroId);
						} else {
							synchroId += synchroGate != null ? 1 : 0;
							synchronizingGate = gates.get(synchroId);
						}
					}
					
					gate = new GateImpl(salvoId, index, impact, rafale, porte, this, frameAccess, hwInfoProperties, triggerIds, synchronizingGate);
				} else {
					gate = new GateImpl(salvoId, index, impact, rafale, porte, this, frameAccess, hwInfoProperties, triggerIds);
				}
				
				gates.add(gate);
			}
		}
		
		// Callers get a read-only view, so the cached list can only change inside this class.
		return Collections.unmodifiableList(gates);
	}
	
	/**
	 * Get the first gate, if present.
	 * 
	 * @return The digit gate, or {@code null} if not present.
	 */
	private IGate getDigitGate() {
		
		// Cached once created; when Porte recording is off it stays null and the flag is checked
		// again on the next call.
		if (digitGate == null) {
			if (rafale.getPortes().isEnregistrementPorteNum()) {
				digitGate = new DigitGateImpl(salvoId, impact, rafale, frameAccess, hwInfoProperties, triggerIds);
			}
		}
		
		return digitGate;
	}
	
	/**
	 * @return The synchro gate, or {@code null} if not present.
	 */
	@Override
	public IGate getSynchroGate() {
		
		if (synchroGate == null) {
			if (rafale.getPortes().getPorteSynchro() != null) {
				// The synchro gate takes SYNCHRO_GATE_ID as its index, the same value getGates
				// tests to link synchronised Portes to it.
				synchroGate = new GateImpl(salvoId, GateTools.SYNCHRO_GATE_ID, impact, rafale, rafale.getPortes().getPorteSynchro(),
						this, frameAccess, hwInfoProperties, triggerIds);
			}
		}
		
		return synchroGate;
	}
	
	@Override
	public IDigitization getDigitization() {
		
		// The digitization field is inherited and filled on the first call only.
		if (digitization == null) {
			double startPoint = rafale.getRafaleParamAcq().getDepart();
			// The end of the window is start plus depth: a start of 10 and a depth of 40 end at
			// 50.
			double endPoint = startPoint + rafale.getRafaleParamAcq().getProfondeur();
			double dt = ImpactTools.getDt(rafale.getTransducerReception());
			// salvoId is used as a position in the motion's time-delay list, so it must be within
			// that list's size.
			double timeDelay = impact.getReglage().getMotion().getTimeDelay().get(salvoId);
			
			// The digit gate passed here may be null when Porte recording is off.
			digitization = new DigitizationDTO(startPoint, endPoint, dt, timeDelay, getDigitGate(), getSignalForm());
		}
		
		return digitization;
	}
	
	@Override
	public ESalvoType type() {
		
		return ESalvoType.STANDARD;
	}
	
	@Override
	public IStandardSalvo asStandardSalvo() {
		
		return this;
	}
	
	@Override
	public ITfmSalvo asTfmSalvo() {
		
		// A standard salvo is not TFM, so this returns null rather than a view.
		return null;
	}
	
	@Override
	public IAtfmSalvo asAtfmSalvo() {
		
		return null;
	}
}
