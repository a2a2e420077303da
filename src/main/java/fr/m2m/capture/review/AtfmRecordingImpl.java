/*
 * Builds readers for one recorded ATFM salvo. The has* methods ask the frame info whether data
 * exists for the salvo on gate 30, the profile zone, or gate 29, the inspection zone. Each create*
 * factory turns the salvo's ATFM sweep settings into the pixel steps, depth window and amplitude
 * bounds its reader needs. The factories read these settings again on every call. Each returns a
 * new reader that shares the same frame access and trigger ids.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.uimodel.ATFM;
import fr.pelnenia.impact.uimodel.CalibrationBalayage;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.Sabot;
import fr.pelnenia.impact.uimodel.SabotIncline;
import fr.pelnenia.impact.uimodel.SabotPlat;
import fr.m2m.capture.review.dataAccess.AtfmProfileEchoDataAccessImpl;
import fr.m2m.capture.review.dataAccess.IAtfmProfileEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmHorizontalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmImageDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmVerticalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.TfmHorizontalEchoDataAccessImpl;
import fr.m2m.capture.review.dataAccess.TfmImageDataAccessImpl;
import fr.m2m.capture.review.dataAccess.TfmVerticalEchoDataAccessImpl;
import fr.m2m.capture.review.salvo.IAtfmRecording;
import fr.m2m.hal.access.IFrameAccess;

import java.util.Set;

public class AtfmRecordingImpl implements IAtfmRecording {

	/**
	 * Salvo id passed to every frame-info query and to every reader, always paired with gate 29 or
	 * 30.
	 */
	private final int salvoId;
	private final Rafale rafale;
	private final IFrameAccess frameAccess;
	/**
	 * Handed unchanged to each reader; this class never reads the set itself.
	 */
	private final Set<Integer> triggerIds;
	private final HardwareInfoProperties hwInfoProperties;
	
	public AtfmRecordingImpl(int salvoId, Rafale rafale, IFrameAccess frameAccess, Set<Integer> triggerIds, HardwareInfoProperties hwInfoProperties) {
		super();
		this.salvoId = salvoId;
		this.rafale = rafale;
		this.frameAccess = frameAccess;
		this.triggerIds = triggerIds;
		this.hwInfoProperties = hwInfoProperties;
	}

	@Override
	public boolean hasProfileEcho() {
		// Profile echo and profile image both query gate 30, but through different frame-info
		// checks, so one can be present without the other.
		return frameAccess.getFrameInfo().hasProfileData(salvoId, 30);
	}

	@Override
	public boolean hasProfileImage() {
		return frameAccess.getFrameInfo().hasImageData(salvoId, 30);
	}

	@Override
	public boolean hasSpecimenHorizontalEcho() {
		return frameAccess.getFrameInfo().hasHEchoData(salvoId, 29);
	}

	@Override
	public boolean hasSpecimenVerticalEcho() {
		return frameAccess.getFrameInfo().hasVEchoData(salvoId, 29);
	}

	@Override
	public boolean hasSpecimenImage() {
		return frameAccess.getFrameInfo().hasImageData(salvoId, 29);
	}

	@Override
	public IAtfmProfileEchoDataAccess createProfileEchoDataAccess() {
		// gate 30
		ATFM balayage = (ATFM) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();
		Sabot sabot = rafale.getTransducerEmission().getSabot();

		// Pixel spacing across the profile zone: N pixels span N-1 intervals, so a width of 20
		// with 11 pixels gives a step of 2. The casts above throw ClassCastException if the
		// calibration is not a sweep calibration or if its sweep is not ATFM.
		double horizontalStep = balayage.getZoneProfileWidth() / (balayage.getZoneProfileFtpInfo().getCountOfPixelX() - 1);
		double depth = balayage.getZoneProfileDepth();
		double height = balayage.getZoneProfileHeight();
		// Depth window centred on the zone depth: a depth of 30 and a height of 10 give min 25 and
		// max 35.
		double min = depth - (height / 2);
		double max = depth + (height / 2);
		// The margin stays 0 when the emitter has no sabot. A flat sabot contributes its height
		// and an inclined one its getHa value. Any other geometry throws
		// UnsupportedOperationException before a reader is built.
		double sabotMargin = 0;
		if(sabot != null) {
			if(sabot.getGeometrieSabot() instanceof SabotPlat){
				sabotMargin = ((SabotPlat)sabot.getGeometrieSabot()).getHauteur();
			}
			else if(sabot.getGeometrieSabot() instanceof SabotIncline){
				sabotMargin = ((SabotIncline)sabot.getGeometrieSabot()).getHa();
			}
			else{
				throw new UnsupportedOperationException();
			}
		}
		
		// All bounds are narrowed to float here, and that is the precision the reader receives.
		return new AtfmProfileEchoDataAccessImpl(
				salvoId, 
				30, 
				(float)horizontalStep, 
				(float)min, 
				(float)max, 
				(float)sabotMargin, 
				frameAccess, triggerIds); 
	}

	@Override
	public ITfmImageDataAccess createProfileImageDataAccess() {
		// gate 30
		ATFM balayage = (ATFM) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();

		double horizontalStep = balayage.getZoneProfileWidth() / (balayage.getZoneProfileFtpInfo().getCountOfPixelX() - 1);
		// Vertical spacing uses the same N-1 rule on the zone height and the Y pixel count, so a
		// height of 9 over 10 pixels gives 1.
		double verticalStep = balayage.getZoneProfileHeight() / (balayage.getZoneProfileFtpInfo().getCountOfPixelY() - 1);
		
		// Amplitude min, max and reference come from the hardware properties, not from the sweep,
		// so the three image and echo readers below get identical amplitude bounds.
		float amplitudeMin = (float) hwInfoProperties.getTFMAmplitudeMinValue();
		float amplitudeMax = (float) hwInfoProperties.getTFMAmplitudeMaxValue();
		float amplitudeFidelity = (float) hwInfoProperties.getTFMAmplitudeRefValue();
		
		return new TfmImageDataAccessImpl(
				salvoId, 
				30, 
				(float)horizontalStep, 
				(float)verticalStep, 
				frameAccess, 
				triggerIds, 
				amplitudeMin, amplitudeMax, amplitudeFidelity);
	}
	
	@Override
	public ITfmHorizontalEchoDataAccess createSpecimenHorizontalEchoDataAccess() {
		// gate 29
		ATFM balayage = (ATFM) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();

		// Specimen readers take their steps from the inspection zone instead of the profile zone,
		// and they pass gate 29.
		double horizontalStep = balayage.getZoneInspectionWidth() / (balayage.getZoneInspectionFtpInfo().getCountOfPixelX() - 1);
		double verticalStep = balayage.getZoneInspectionHeight() / (balayage.getZoneInspectionFtpInfo().getCountOfPixelY() - 1);
		
		float amplitudeMin = (float) hwInfoProperties.getTFMAmplitudeMinValue();
		float amplitudeMax = (float) hwInfoProperties.getTFMAmplitudeMaxValue();
		float amplitudeFidelity = (float) hwInfoProperties.getTFMAmplitudeRefValue();

		return new TfmHorizontalEchoDataAccessImpl(
				salvoId, 
				29, 
				(float)horizontalStep, 
				(float)verticalStep, 
				frameAccess, 
				triggerIds, 
				amplitudeMin, amplitudeMax, amplitudeFidelity);
	}

	@Override
	public ITfmVerticalEchoDataAccess createSpecimenVerticalEchoDataAccess() {
	
		// gate 29
		ATFM balayage = (ATFM) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();

		double horizontalStep = balayage.getZoneInspectionWidth() / (balayage.getZoneInspectionFtpInfo().getCountOfPixelX() - 1);
		double verticalStep = balayage.getZoneInspectionHeight() / (balayage.getZoneInspectionFtpInfo().getCountOfPixelY() - 1);
		
		float amplitudeMin = (float) hwInfoProperties.getTFMAmplitudeMinValue();
		float amplitudeMax = (float) hwInfoProperties.getTFMAmplitudeMaxValue();
		float amplitudeFidelity = (float) hwInfoProperties.getTFMAmplitudeRefValue();

		return new TfmVerticalEchoDataAccessImpl(
				salvoId, 
				29, 
				(float)horizontalStep, 
				(float)verticalStep, 
				frameAccess, 
				triggerIds, 
				amplitudeMin, amplitudeMax, amplitudeFidelity);
	}

	@Override
	public ITfmImageDataAccess createSpecimenImageDataAccess() {
		// gate 29
		ATFM balayage = (ATFM) ((CalibrationBalayage) rafale.getCalibTirs()).getBalayage();

		double horizontalStep = balayage.getZoneInspectionWidth() / (balayage.getZoneInspectionFtpInfo().getCountOfPixelX() - 1);
		double verticalStep = balayage.getZoneInspectionHeight() / (balayage.getZoneInspectionFtpInfo().getCountOfPixelY() - 1);
		
		float amplitudeMin = (float) hwInfoProperties.getTFMAmplitudeMinValue();
		float amplitudeMax = (float) hwInfoProperties.getTFMAmplitudeMaxValue();
		float amplitudeFidelity = (float) hwInfoProperties.getTFMAmplitudeRefValue();

		// Same reader class as the profile image; only the gate and the zone the steps come from
		// differ.
		return new TfmImageDataAccessImpl(
				salvoId, 
				29, 
				(float)horizontalStep, 
				(float)verticalStep, 
				frameAccess, 
				triggerIds, 
				amplitudeMin, amplitudeMax, amplitudeFidelity);
	}

}
