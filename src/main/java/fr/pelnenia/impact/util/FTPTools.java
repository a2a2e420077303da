package fr.pelnenia.impact.util;

import fr.pelnenia.impact.uimodel.EnumModeFTP;
import fr.pelnenia.impact.uimodel.EnumSignalForm;
import fr.pelnenia.impact.uimodel.EnumTypeOnde;
import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.uimodel.FTPInfo;

/**
 * What the software works out from a TFM (FTP) sweep: its wave types, the size of its pixels and the amplitude
 * fidelity that they give.
 */
public final class FTPTools {

	private FTPTools() {
	}

	/**
	 * @return the wave type of the first leg of the mode (the first letter of LL, TLT, ...)
	 */
	public static EnumTypeOnde getTypeOfFirstWave(final EnumModeFTP mode) {
		// Any mode whose name starts with 'L' gives ONDE_L and every other mode ONDE_T, so this
		// depends on the enum constant names.
		return mode.name().charAt(0) == 'L' ? EnumTypeOnde.ONDE_L : EnumTypeOnde.ONDE_T;
	}

	/**
	 * @return the wave type of the first leg of the mode of the sweep
	 */
	public static EnumTypeOnde getTypeOfFirstWave(final FTP ftp) {
		return getTypeOfFirstWave(ftp.getMode());
	}

	/**
	 * @return the larger of the horizontal and vertical distances between two pixels of a zone of this size
	 */
	public static double computeZoneStep(final double width, final double height, final FTPInfo ftpInfo) {
		// A zone with N pixels has N - 1 intervals: a width of 30 over 31 pixels gives 1. A single
		// pixel on an axis divides by zero and gives an infinite step.
		return Math.max(width / (ftpInfo.getCountOfPixelX() - 1), height / (ftpInfo.getCountOfPixelY() - 1));
	}

	/**
	 * @return the larger of the horizontal and vertical distances between two pixels of the zone of the sweep
	 */
	public static double computeZoneStep(final FTP ftp, final FTPInfo ftpInfo) {
		return computeZoneStep(ftp.getLargeur(), ftp.getHauteur(), ftpInfo);
	}

	/**
	 * @return the number of pixels per wavelength: the wavelength divided by the distance between two pixels
	 */
	public static double computeLambdaDivider(final double lambda, final double zoneStep) {
		// A wavelength of 0.6 and a step of 0.1 give 6 pixels per wavelength.
		return lambda / zoneStep;
	}

	/**
	 * The amplitude fidelity: the largest loss (dB, positive) of the amplitude of a reflector that lies half-way
	 * between two pixels. Its echo then arrives half a pixel late on the way in and on the way back, so its phase
	 * is off by 2&pi; / lambdaDivider, and a raw (RF) image loses cos(2&pi; / lambdaDivider). An envelope varies
	 * at about half the rate of the wave, so an envelope image loses about cos(&pi; / lambdaDivider).
	 *
	 * @param envelope true for an image of the envelope of the signals, false for the raw signals
	 * @return the amplitude fidelity (dB), infinite when the pixels are too far apart to see the reflector
	 */
	public static double computeDispersion(final double lambdaDivider, final boolean envelope) {
		final double cos = Math.cos((envelope ? Math.PI : 2.0 * Math.PI) / lambdaDivider);
		// Raw signals with a divider of 8 give cos(pi/4) = 0.707, so about 3.01 dB. The cosine is
		// zero or below once the divider is at most 4 for raw signals or 2 for envelopes.
		return cos > 0.0 ? -20.0 * Math.log10(cos) : Double.POSITIVE_INFINITY;
	}

	/**
	 * The amplitude fidelity of the sweep, whose image is an envelope one when its signals are envelopes, unless
	 * it is imaged by phase coherence (PCI), which keeps the phase of the raw signals.
	 *
	 * @see #computeDispersion(double, boolean)
	 */
	public static double computeDispersion(final double lambdaDivider, final FTP ftp, final EnumSignalForm signalForm) {
		// PCI always takes the raw formula, even for envelope signals.
		return computeDispersion(lambdaDivider, signalForm == EnumSignalForm.ENVELOPE && !ftp.isPci());
	}
}
