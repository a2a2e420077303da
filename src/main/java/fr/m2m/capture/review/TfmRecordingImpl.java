/*
 * Gives access to the TFM data recorded for one salvo. The `has` methods ask the frame info about
 * horizontal echo, vertical echo, image or channel data at index 0. Channel data counts as FMC or
 * PWI depending on ImpactTools.isPWI. Each `create` method returns null when its `has` check
 * fails; otherwise it builds a new access object over the shared frame access and trigger ids.
 * Image-like accesses take pixel steps from the FTP and amplitude bounds from ampRef or the frame
 * info. Channel accesses take a time window from the acquisition parameters and amplitude bounds
 * from the hardware info, and use the static channel-id helpers.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.CalibrationBalayage;
import fr.pelnenia.impact.uimodel.DecMulti;
import fr.pelnenia.impact.uimodel.EnumNumberingDual;
import fr.pelnenia.impact.uimodel.Equilibrage;
import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmHorizontalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmImageDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmPwiChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmVerticalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.TfmFmcChannelDataAccessImpl;
import fr.m2m.capture.review.dataAccess.TfmHorizontalEchoDataAccessImpl;
import fr.m2m.capture.review.dataAccess.TfmImageDataAccessImpl;
import fr.m2m.capture.review.dataAccess.TfmPwiChannelDataAccessImpl;
import fr.m2m.capture.review.dataAccess.TfmVerticalEchoDataAccessImpl;
import fr.m2m.capture.review.salvo.ITfmRecording;
import fr.m2m.hal.access.IFrameAccess;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TfmRecordingImpl implements ITfmRecording {
	private final int salvoId;
	private final Rafale rafale;
	private final IFrameAccess frameAccess;
	private final Set<Integer> triggerIds;
	private final HardwareInfoProperties hwInfoProperties;
	
	public TfmRecordingImpl(int salvoId, Rafale rafale, IFrameAccess frameAccess, Set<Integer> triggerIds, HardwareInfoProperties hwInfoProperties) {
		this.salvoId = salvoId;
		this.rafale = rafale;
		this.frameAccess = frameAccess;
		this.triggerIds = triggerIds;
		this.hwInfoProperties = hwInfoProperties;
	}
	
	@Override
	public boolean hasHorizontalEcho() {
		
		// Index 0 is used in every query here and is passed to every access constructor below.
		return frameAccess.getFrameInfo().hasHEchoData(salvoId, 0);
	}
	
	@Override
	public boolean hasVerticalEcho() {
		
		return frameAccess.getFrameInfo().hasVEchoData(salvoId, 0);
	}
	
	@Override
	public boolean hasImage() {
		
		return frameAccess.getFrameInfo().hasImageData(salvoId, 0);
	}
	
	@Override
	public boolean hasFmc() {
		
		// FMC and PWI read the same channel data and are told apart only by isPWI, so at most one
		// of them is true.
		return !ImpactTools.isPWI(rafale) && frameAccess.getFrameInfo().hasChannelData(salvoId, 0);
	}
	
	@Override
	public boolean hasPwi() {
		
		return ImpactTools.isPWI(rafale) && frameAccess.getFrameInfo().hasChannelData(salvoId, 0);
	}
	
	@Override
	public ITfmHorizontalEchoDataAccess createHorizontalEchoDataAccess() {
		
		if (hasHorizontalEcho()) {
			// The casts require a CalibrationBalayage whose sweep is an FTP; any other calibration
			// throws ClassCastException.
			FTP ftp = (FTP) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();
			
			// Each step is the extent divided by pixel count minus one: a height of 30 with 16
			// pixels gives 2.
			double horizontalStep = ftp.getLargeur() / (ftp.getFtpInfo().getCountOfPixelX() - 1);
			double verticalStep = ftp.getHauteur() / (ftp.getFtpInfo().getCountOfPixelY() - 1);
			
			int ampRef = ImpactTools.computeAmpRef(rafale);
			
			// For PCI the bounds are symmetric about zero: an ampRef of 100 gives -100 to 100 with
			// reference 100. Otherwise all three values come from this salvo's frame info.
			float minAmplitudeRefValue = ImpactTools.isPCI(rafale) ? -ampRef : (float) frameAccess.getFrameInfo().getTFMAmplitudeMinValue(salvoId);
			float maxAmplitudeRefValue = ImpactTools.isPCI(rafale) ? ampRef : (float) frameAccess.getFrameInfo().getTFMAmplitudeMaxValue(salvoId);
			float amplitudeRefValue = ImpactTools.isPCI(rafale) ? ampRef : (float) frameAccess.getFrameInfo().getTFMAmplitudeRefValue(salvoId);
			
			// Steps are narrowed to float only here.
			return new TfmHorizontalEchoDataAccessImpl(salvoId, 0, (float) horizontalStep, (float) verticalStep, frameAccess, triggerIds,
					minAmplitudeRefValue, maxAmplitudeRefValue, amplitudeRefValue);
		} else {
			return null;
		}
	}
	
	@Override
	public ITfmVerticalEchoDataAccess createVerticalEchoDataAccess() {
		
		if (hasVerticalEcho()) {
			// Same FTP and amplitude derivation as the horizontal echo access, applied to vertical
			// echo data.
			FTP ftp = (FTP) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();
			
			double horizontalStep = ftp.getLargeur() / (ftp.getFtpInfo().getCountOfPixelX() - 1);
			double verticalStep = ftp.getHauteur() / (ftp.getFtpInfo().getCountOfPixelY() - 1);
			
			int ampRef = ImpactTools.computeAmpRef(rafale);
			
			float minAmplitudeRefValue = ImpactTools.isPCI(rafale) ? -ampRef : (float) frameAccess.getFrameInfo().getTFMAmplitudeMinValue(salvoId);
			float maxAmplitudeRefValue = ImpactTools.isPCI(rafale) ? ampRef : (float) frameAccess.getFrameInfo().getTFMAmplitudeMaxValue(salvoId);
			float amplitudeRefValue = ImpactTools.isPCI(rafale) ? ampRef : (float) frameAccess.getFrameInfo().getTFMAmplitudeRefValue(salvoId);
			
			return new TfmVerticalEchoDataAccessImpl(salvoId, 0, (float) horizontalStep, (float) verticalStep, frameAccess, triggerIds,
					minAmplitudeRefValue, maxAmplitudeRefValue, amplitudeRefValue);
		} else {
			return null;
		}
	}
	
	@Override
	public ITfmImageDataAccess createImageDataAccess() {
		
		if (hasImage()) {
			// Same FTP and amplitude derivation, applied to image data.
			FTP ftp = (FTP) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();
			
			double horizontalStep = ftp.getLargeur() / (ftp.getFtpInfo().getCountOfPixelX() - 1);
			double verticalStep = ftp.getHauteur() / (ftp.getFtpInfo().getCountOfPixelY() - 1);
			
			int ampRef = ImpactTools.computeAmpRef(rafale);
			
			float minAmplitudeRefValue = ImpactTools.isPCI(rafale) ? -ampRef : (float) frameAccess.getFrameInfo().getTFMAmplitudeMinValue(salvoId);
			float maxAmplitudeRefValue = ImpactTools.isPCI(rafale) ? ampRef : (float) frameAccess.getFrameInfo().getTFMAmplitudeMaxValue(salvoId);
			float amplitudeRefValue = ImpactTools.isPCI(rafale) ? ampRef : (float) frameAccess.getFrameInfo().getTFMAmplitudeRefValue(salvoId);
			
			return new TfmImageDataAccessImpl(salvoId, 0, (float) horizontalStep, (float) verticalStep, frameAccess, triggerIds,
					minAmplitudeRefValue, maxAmplitudeRefValue, amplitudeRefValue);
		} else {
			return null;
		}
	}
	
	@Override
	public ITfmFmcChannelDataAccess createFmcChannelDataAccess() {
		
		if (hasFmc()) {
			// The window runs from the start to start plus depth, sampled every dt taken from the
			// reception transducer.
			double startPoint = rafale.getRafaleParamAcq().getDepart();
			double endPoint = startPoint + rafale.getRafaleParamAcq().getProfondeur();
			double dt = ImpactTools.getDt(rafale.getTransducerReception());
			
			// Channel data uses the hardware's per-element amplitude bounds rather than the frame
			// info or ampRef.
			float minAmplitudeRefValue = (float) hwInfoProperties.getPAElemAmplitudeMinValue();
			float maxAmplitudeRefValue = (float) hwInfoProperties.getPAElemAmplitudeMaxValue();
			float amplitudeRefValue = (float) hwInfoProperties.getPAElemAmplitudeRefValue();
			
			// FMC access receives both channel sets, one for emission and one for reception.
			return new TfmFmcChannelDataAccessImpl(salvoId, 0,
					getTransmissionChannelIds(rafale), getReceptionChannelIds(rafale),
					(float) startPoint, (float) endPoint, (float) dt,
					frameAccess, triggerIds,
					minAmplitudeRefValue, maxAmplitudeRefValue, amplitudeRefValue);
		} else {
			return null;
		}
	}
	
	@Override
	public ITfmPwiChannelDataAccess createPwiChannelDataAccess() {
		
		if (hasPwi()) {
			double startPoint = rafale.getRafaleParamAcq().getDepart();
			double endPoint = startPoint + rafale.getRafaleParamAcq().getProfondeur();
			double dt = ImpactTools.getDt(rafale.getTransducerReception());
			
			float minAmplitudeRefValue = (float) hwInfoProperties.getPAElemAmplitudeMinValue();
			float maxAmplitudeRefValue = (float) hwInfoProperties.getPAElemAmplitudeMaxValue();
			float amplitudeRefValue = (float) hwInfoProperties.getPAElemAmplitudeRefValue();
			
			// PWI access receives the number of emission shots in place of a set of transmission
			// channels.
			return new TfmPwiChannelDataAccessImpl(salvoId, 0,
					ImpactTools.computeNbShotEmission(rafale), getReceptionChannelIds(rafale),
					(float) startPoint, (float) endPoint, (float) dt,
					frameAccess, triggerIds,
					minAmplitudeRefValue, maxAmplitudeRefValue, amplitudeRefValue);
		} else {
			return null;
		}
	}
	
	public static Set<Integer> getTransmissionChannelIds(Rafale rafale) {
		
		// A TreeSet keeps the ids sorted ascending and ignores duplicates.
		Set<Integer> transmissionChannelsId = new TreeSet<>();
		
		FTP ftp = (FTP) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();
		
		// The first FTP element and the first channel are both turned from 1-based to 0-based
		// before they are added.
		int firstElem = ftp.getFirstElement() - 1;
		int nbElem = ftp.getAperture();
		
		Transducer transducer = rafale.getTransducerEmission();
		
		// The cast requires the probe's element layout to be a DecMulti.
		int firstChannelTransducer = ((DecMulti) transducer.getSonde().getDecoupage()).getFirstChannel() - 1;
		
		Equilibrage eq = transducer.getEquilibrage();
		// Without an Equilibrage no channel is excluded.
		List<Integer> disabledChannels = eq != null ? eq.getDisabledChannels() : Collections.emptyList();
		List<Integer> defectiveChannels = eq != null ? eq.getDefectiveChannels() : Collections.emptyList();
		
		for (int i : MathUtil.range(firstElem, firstElem + nbElem - 1)) {
			// For example, firstElement 3 and first channel 65 map element 2 to channel 2 + 64 =
			// 66.
			int channel = firstChannelTransducer + i;
			
			// Channels listed as disabled or defective are left out of the set.
			if (!disabledChannels.contains(channel) && !defectiveChannels.contains(channel)) {
				transmissionChannelsId.add(channel);
			}
		}
		
		return transmissionChannelsId;
	}
	
	public static Set<Integer> getReceptionChannelIds(Rafale rafale) {
		
		// Same derivation as the transmission ids, except for how the first channel is chosen.
		Set<Integer> receptionChannelsId = new TreeSet<>();
		
		FTP ftp = (FTP) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();
		
		int firstElem = ftp.getFirstElement() - 1;
		int nbElem = ftp.getAperture();
		
		Transducer transducer = rafale.getTransducerReception();
		
		DecMulti decoupage = (DecMulti) transducer.getSonde().getDecoupage();
		
		int firstChannelTransducer;
		// A wedge with a TRL in INDEPENDANT numbering mode has its own first reception channel; in
		// every other case reception starts on the shared first channel.
		if (transducer.getSabot() != null && transducer.getSabot().getGeometrieSabot().getTrl() != null
				&& transducer.getSabot().getGeometrieSabot().getTrl()
				.getNumberingMode() == EnumNumberingDual.INDEPENDANT) {
			firstChannelTransducer = decoupage.getFirstChannelReception() - 1;
		} else {
			firstChannelTransducer = decoupage.getFirstChannel() - 1;
		}
		
		Equilibrage eq = transducer.getEquilibrage();
		List<Integer> disabledChannels = eq != null ? eq.getDisabledChannels() : Collections.emptyList();
		List<Integer> defectiveChannels = eq != null ? eq.getDefectiveChannels() : Collections.emptyList();
		
		for (int i : MathUtil.range(firstElem, firstElem + nbElem - 1)) {
			int channel = firstChannelTransducer + i;
			
			// Disabled and defective reception channels are left out, as for transmission.
			if (!disabledChannels.contains(channel) && !defectiveChannels.contains(channel)) {
				receptionChannelsId.add(channel);
			}
		}
		
		return receptionChannelsId;
	}
}
