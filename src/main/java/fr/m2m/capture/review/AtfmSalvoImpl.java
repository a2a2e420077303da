/*
 * Exposes an ATFM salvo for review. It builds the profile area, the inspection area, the amplitude
 * and depth colour maps and the recording on the first call to each getter, then caches them,
 * using state stored by the ASalvoImpl constructor. To build an area, it derives a dispersion
 * figure from the receiver's transducer frequency, the specimen material's longitudinal wave speed
 * and the zone pixel step, and hands that figure to the area. Colour maps come from the impact's
 * palettes: the amplitude map per salvo, the depth map per gate.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.uimodel.ATFM;
import fr.pelnenia.impact.uimodel.ColorMap;
import fr.pelnenia.impact.uimodel.EnumSignalForm;
import fr.pelnenia.impact.uimodel.EnumTypeOnde;
import fr.pelnenia.impact.uimodel.GatePalette;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.SalvoPalette;
import fr.pelnenia.impact.util.FTPTools;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.IAtfmRecording;
import fr.m2m.capture.review.salvo.IAtfmSalvo;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.salvo.ITfmSalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.util.List;
import java.util.Set;

public class AtfmSalvoImpl extends ASalvoImpl implements IAtfmSalvo {

	/**
	 * These caches start null and are filled once. A null result from a palette lookup is not
	 * cached, so the lookup repeats on later calls.
	 */
	private ITfmArea profileArea;
	private ITfmArea specimenArea;
	private IColorMap profileValueColorMap;
	private IColorMap profileDepthColorMap;
	private IColorMap specimenValueColorMap;
	private IColorMap specimenDepthColorMap;
	private IAtfmRecording recording;
	
	public AtfmSalvoImpl(int salvoId, Impact impact, Rafale rafale, 
			IFrameAccess frameAccess, 
			Set<Integer> triggerIds, 
			HardwareInfoProperties hwInfoProperties, 
			AcquisitionInfoProperties acquisitionProperties,
			IProbe emitter, IProbe receiver,
			IScan scan, List<ITransducer> transducers) {
		super(salvoId, impact, rafale, frameAccess, triggerIds, hwInfoProperties, acquisitionProperties, emitter, receiver, scan, transducers);
	}

	@Override
	public ITfmArea getProfileArea() {
		if(this.profileArea == null) {
			ATFM tfm = ImpactTools.getBalayageATFM(rafale);
			// The transducer whose probes include the receiver; findAny().get() throws
			// NoSuchElementException when no transducer has it.
			ITransducer transducer = transducers.stream().filter(m -> m.getProbes().contains(receiver)).findAny().get();
			double pulseWidth = ImpactTools.computePulseWidth(transducer.getFrequency());
			// Wavelength from the material's longitudinal speed and the pulse width; the cast
			// requires the inspected piece to be a PieceParametrique.
			double lambda = ImpactTools.computeLambda(ImpactTools.getSpecimenSpeed(((PieceParametrique)impact.getPrepVerif().getPiece()).getMateriau(), EnumTypeOnde.ONDE_L), pulseWidth);
			double lambdaDivider = FTPTools.computeLambdaDivider(lambda, FTPTools.computeZoneStep(tfm.getZoneProfileWidth(), tfm.getZoneProfileHeight(), tfm.getZoneProfileFtpInfo()));
			// The envelope flag is true only for the ENVELOPE signal form. The result goes in as
			// the area's fourth argument, which the specimen area returns from
			// getAmplitudeFidelity.
			double dispersion = FTPTools.computeDispersion(lambdaDivider, rafale.getEnumSignalForm()==EnumSignalForm.ENVELOPE);
			
			this.profileArea = new AtfmProfileAreaImpl(tfm, transducer, scan, dispersion);
		}
		return this.profileArea;
	}

	@Override
	public ITfmArea getSpecimenArea() {
		if(this.specimenArea == null) {
			ATFM tfm = ImpactTools.getBalayageATFM(rafale);
			ITransducer transducer = transducers.stream().filter(m -> m.getProbes().contains(receiver)).findAny().get();
			double pulseWidth = ImpactTools.computePulseWidth(transducer.getFrequency());
			double lambda = ImpactTools.computeLambda(ImpactTools.getSpecimenSpeed(((PieceParametrique)impact.getPrepVerif().getPiece()).getMateriau(), EnumTypeOnde.ONDE_L), pulseWidth);
			// Same chain as the profile area, except that the step comes from the inspection
			// zone's width, height and pixel info.
			double lambdaDivider = FTPTools.computeLambdaDivider(lambda, FTPTools.computeZoneStep(tfm.getZoneInspectionWidth(), tfm.getZoneInspectionHeight(), tfm.getZoneInspectionFtpInfo()));
			double dispersion = FTPTools.computeDispersion(lambdaDivider, rafale.getEnumSignalForm()==EnumSignalForm.ENVELOPE);

			this.specimenArea = new AtfmSpecimenAreaImpl(tfm, transducer, scan, dispersion);
		}
		return this.specimenArea;
	}

	@Override
	public IColorMap getProfileValueColorMap() {
		if(this.profileValueColorMap == null){
			// The profile and specimen value maps both come from the same salvo palette, but each
			// getter builds its own instance.
			this.profileValueColorMap = findValueColorMap(impact, salvoId);
		}
		return this.profileValueColorMap;
	}

	@Override
	public IColorMap getProfileDepthColorMap() {
		if(this.profileDepthColorMap == null){
			// Depth maps differ only by gate: 30 here, 29 for the specimen.
			this.profileDepthColorMap = findDepthColorMap(impact, salvoId, 30);
		}
		return this.profileDepthColorMap;
	}

	@Override
	public IColorMap getSpecimenValueColorMap() {
		if(this.specimenValueColorMap == null){
			this.specimenValueColorMap = findValueColorMap(impact, salvoId);
		}
		return this.specimenValueColorMap;
	}

	@Override
	public IColorMap getSpecimenDepthColorMap() {
		if(this.specimenDepthColorMap == null){
			this.specimenDepthColorMap = findDepthColorMap(impact, salvoId, 29);
		}
		return this.specimenDepthColorMap;
	}

	@Override
	public IAtfmRecording getRecording() {
		if(recording == null){
			recording = new AtfmRecordingImpl(salvoId, rafale, frameAccess, triggerIds, hwInfoProperties);
		}
		return recording;
	}
	
	private static IColorMap findDepthColorMap(Impact impact, int salvoId, int gateId) {
		IColorMap colorMap = null;
		// A missing palette yields null. A present palette maps DISCRETE to a discrete map and
		// GRADIENT to a linear map, and any other mode throws UnsupportedOperationException.
		GatePalette palette = ImpactTools.findGatePalette(impact, salvoId, gateId);
		if(palette!=null){
			ColorMap uiColorMap = palette.getDepthColorMap();
			switch(uiColorMap.getColorMode()){
			case DISCRETE:
				colorMap = new DiscreteColorMapImpl(uiColorMap);
				break;
			case GRADIENT:
				colorMap = new LinearColorMapImpl(uiColorMap);
				break;
			default:
				throw new UnsupportedOperationException();
			}
		}
		return colorMap;
	}
	
	private static IColorMap findValueColorMap(Impact impact, int salvoId) {
		IColorMap colorMap = null;
		SalvoPalette palette = ImpactTools.findSalvoPalette(impact, salvoId);
		if(palette!=null){
			// Mirrors findDepthColorMap, but reads the amplitude map of the salvo palette instead
			// of a gate palette.
			ColorMap uiColorMap = palette.getAmpColorMap();
			switch(uiColorMap.getColorMode()){
			case DISCRETE:
				colorMap = new DiscreteColorMapImpl(uiColorMap);
				break;
			case GRADIENT:
				colorMap = new LinearColorMapImpl(uiColorMap);
				break;
			default:
				throw new UnsupportedOperationException();
			}
		}
		return colorMap;
	}

	@Override
	public ESalvoType type() {
		return ESalvoType.ATFM;
	}

	/**
	 * Consistent with type() returning ATFM: only asAtfmSalvo gives a non-null view.
	 */
	@Override
	public IStandardSalvo asStandardSalvo() {
		return null;
	}

	@Override
	public ITfmSalvo asTfmSalvo() {
		return null;
	}

	@Override
	public IAtfmSalvo asAtfmSalvo() {
		return this;
	}
}
