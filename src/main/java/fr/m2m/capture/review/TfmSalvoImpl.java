package fr.m2m.capture.review;

import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.uimodel.ColorMap;
import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.uimodel.GatePalette;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.SalvoPalette;
import fr.pelnenia.impact.util.FTPTools;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.ETfmMode;
import fr.m2m.capture.review.salvo.IAtfmSalvo;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.salvo.ITfmRecording;
import fr.m2m.capture.review.salvo.ITfmSalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.resources.AcquisitionInfoProperties;

import java.util.List;
import java.util.Set;

/**
 * An {@link ITfmSalvo} implementation for use with an {@link Impact}.
 */
public class TfmSalvoImpl extends ASalvoImpl implements ITfmSalvo {
	private ITfmRecording recording;
	private IColorMap imageValueColorMap;
	private IColorMap imageDepthColorMap;
	private ITfmArea tfmArea;

	/**
	 * Creates a TFM salvo.
	 *
	 * @param salvoId
	 *            the salvo ID.
	 * @param impact
	 *            the {@link Impact} containing the salvo.
	 * @param rafale
	 *            the {@link Rafale} for the salvo.
	 * @param frameAccess
	 *            the {@link IFrameAccess} for the salvo's data.
	 * @param triggerIds
	 *            the trigger IDs.
	 * @param hwProps
	 *            the {@link HardwareInfoProperties}.
	 * @param acqInfoProps
	 *            the {@link AcquisitionInfoProperties}.
	 * @param emitterProbe
	 *            the emitter probe.
	 * @param receiverProbe
	 *            the receiver probe.
	 * @param specimenScan
	 *            the {@link IScan} describing the specimen scan.
	 * @param transducers
	 *            the list of {@link ITransducer}s.
	 */
	public TfmSalvoImpl(int salvoId, Impact impact, Rafale rafale,
			IFrameAccess frameAccess, Set<Integer> triggerIds,
			HardwareInfoProperties hwProps, AcquisitionInfoProperties acqInfoProps,
			IProbe emitterProbe, IProbe receiverProbe, IScan specimenScan,
			List<ITransducer> transducers) {

		super(salvoId, impact, rafale, frameAccess, triggerIds, hwProps, acqInfoProps,
				emitterProbe, receiverProbe, specimenScan, transducers);
	}

	/**
	 * Get the value color map.
	 *
	 * @return the value color map if it is found. This method always returns the same object.
	 */
	public IColorMap getImageValueColorMap() {
		// Built on the first call and cached. If no salvo palette is found, the field stays null,
		// so the lookup runs again on every call and null is returned.
		if (imageValueColorMap == null) {
			SalvoPalette salvoPalette = ImpactTools.findSalvoPalette(impact, salvoId);
			if (salvoPalette != null) {
				ColorMap uiColorMap = salvoPalette.getAmpColorMap();
				// Only DISCRETE and GRADIENT modes give a color map. Any other mode throws
				// UnsupportedOperationException before anything is cached, so the next call tries
				// again.
				switch (uiColorMap.getColorMode()) {
					case DISCRETE: {
						imageValueColorMap = new DiscreteColorMapImpl(uiColorMap);
						break;
					}
					case GRADIENT: {
						imageValueColorMap = new LinearColorMapImpl(uiColorMap);
						break;
					}
					default: {
						throw new UnsupportedOperationException();
					}
				}
			}
		}
		return imageValueColorMap;
	}

	/**
	 * Get the depth color map.
	 *
	 * @return the depth color map if it is found. This method always returns the
	 *         same object.
	 */
	public IColorMap getImageDepthColorMap() {
		// Follows the same caching and mode rules as the value color map, but reads the depth map
		// from the gate palette instead of the salvo palette.
		if (imageDepthColorMap == null) {
			GatePalette gatePalette = ImpactTools.findGatePalette(impact, salvoId, 32);
			if (gatePalette != null) {
				ColorMap uiColorMap = gatePalette.getDepthColorMap();
				switch (uiColorMap.getColorMode()) {
					case DISCRETE: {
						imageDepthColorMap = new DiscreteColorMapImpl(uiColorMap);
						break;
					}
					case GRADIENT: {
						imageDepthColorMap = new LinearColorMapImpl(uiColorMap);
						break;
					}
					default: {
						throw new UnsupportedOperationException();
					}
				}
			}
		}
		return imageDepthColorMap;
	}

	/**
	 * Get the {@link ITfmRecording} object.
	 *
	 * @return the {@link ITfmRecording} object. This function always returns the same object or <code>null</code>.
	 */
	public ITfmRecording getRecording() {
		// Without frame access there is no recording. This returns null without creating or
		// caching anything.
		if (frameAccess == null) {
			return null;
		}
		if (recording == null) {
			// Created once per salvo. Later calls return this instance, even if the trigger IDs or
			// properties it was built from change.
			recording = new TfmRecordingImpl(salvoId, rafale, frameAccess, triggerIds, hwInfoProperties);
		}
		return recording;
	}

	/**
	 * Get the {@link ITfmArea} describing the TFM area of this salvo.
	 *
	 * @return the {@link ITfmArea} describing the TFM area of this salvo. This
	 *         function always returns the same object.
	 */
	public ITfmArea getArea() {
		// Computed once and cached. Each value feeds the next: frequency gives pulse width, which
		// with material velocity gives lambda. Lambda and zone step give the lambda divider, which
		// with the signal form gives the dispersion.
		if (tfmArea == null) {
			final FTP ftpBalayage = ImpactTools.getBalayageFTP(rafale);
			// The transducer is picked by the receiver probe. get() throws NoSuchElementException
			// if no transducer holds it, and if several do, any one of them may be used.
			final ITransducer transducer = transducers.stream()
					.filter(t -> t.getProbes().contains(receiver)).findAny().get();
			double frequency = transducer.getFrequency();
			double pulseWidth = ImpactTools.computePulseWidth(frequency);
			// The cast requires the specimen piece to be a PieceParametrique, otherwise
			// ClassCastException is thrown. The velocity depends on the type of the first wave of
			// the balayage FTP mode.
			double materialVelocity = ImpactTools.getSpecimenSpeed(
					((PieceParametrique) impact.getPrepVerif().getPiece()).getMateriau(),
					FTPTools.getTypeOfFirstWave(ftpBalayage.getMode()));
			double lambda = ImpactTools.computeLambda(materialVelocity, pulseWidth);
			double zoneStep = FTPTools.computeZoneStep(ftpBalayage, ftpBalayage.getFtpInfo());
			double lambdaDivider = FTPTools.computeLambdaDivider(lambda, zoneStep);
			double dispersion = FTPTools.computeDispersion(lambdaDivider, ftpBalayage, rafale.getEnumSignalForm());
			tfmArea = new TfmAreaImpl(ftpBalayage, transducer, scan,
					dispersion);
		}
		return tfmArea;
	}

	/**
	 * Get the mode used for this TFM.
	 *
	 * @return the mode used for this TFM.
	 */
	public ETfmMode getMode() {
		// Not cached: the balayage FTP is read again on every call.
		final FTP ftpBalayage = ImpactTools.getBalayageFTP(rafale);
		switch (ftpBalayage.getMode()) {
			case LL: {
				return ETfmMode.LL;
			}
			case TT: {
				return ETfmMode.TT;
			}
			case LLL: {
				return ETfmMode.LLL;
			}
			case TTT: {
				return ETfmMode.TTT;
			}
			case LLLL: {
				return ETfmMode.LLLL;
			}
			case TTTT: {
				return ETfmMode.TTTT;
			}
			case LLLLL: {
				return ETfmMode.LLLLL;
			}
			case TTTTT: {
				return ETfmMode.TTTTT;
			}
			case TLT: {
				return ETfmMode.TLT;
			}
			case TLL: {
				return ETfmMode.TLL;
			}
			case LTT: {
				return ETfmMode.LTT;
			}
			case LLT: {
				return ETfmMode.LLT;
			}
			// FTP modes without a matching ETfmMode throw here rather than returning null.
			default: {
				throw new UnsupportedOperationException();
			}
		}
	}

	/**
	 * Indicates whether the FTP for TFM balayage is a PCI.
	 *
	 * @return <code>true</code> iff the FTP for TFM balayage is a PCI.
	 */
	public boolean isPci() {
		// Not cached: the balayage FTP is read again on every call.
		return ImpactTools.getBalayageFTP(rafale).isPci();
	}

	//==============================================================================================================
	//== Drilled down versions of the salvo object.

	@Override
	public ESalvoType type() {
		return ESalvoType.TFM;
	}

	/**
	 * Get the {@link IStandardSalvo} version of this object.
	 *
	 * @return <code>null</code>.
	 */
	@Override
	public IStandardSalvo asStandardSalvo() {
		// Of the three as...() methods, only asTfmSalvo returns non-null for this type.
		return null;
	}

	/**
	 * Get the {@link ITfmSalvo} version of this object.
	 *
	 * @return <code>this</code>.
	 */
	public ITfmSalvo asTfmSalvo() {
		return this;
	}

	/**
	 * Get the {@link IAtfmSalvo} version of this object.
	 *
	 * @return <code>null</code>.
	 */
	public IAtfmSalvo asAtfmSalvo() {
		return null;
	}
}
