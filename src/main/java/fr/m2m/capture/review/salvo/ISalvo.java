package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.gain.IGain;
import fr.m2m.capture.review.sweep.ISweep;
import fr.m2m.capture.review.transducer.IProbe;

/**
 * A salvo of an acquisition: its probes, pulse, digitization, gain and sweep.
 */
public interface ISalvo {

	/**
	 * Get the name of the salvo, in English.
	 *
	 * @return the name of the salvo.
	 */
	String getName();

	/**
	 * Get the name of the salvo.
	 *
	 * @param lang the language of the name.
	 * @return the name of the salvo in the given language.
	 */
	String getName(ELang lang);

	/**
	 * Get the emitting probe.
	 *
	 * @return the emitting probe.
	 */
	IProbe getEmitter();

	/**
	 * Get the receiving probe.
	 *
	 * @return the receiving probe.
	 */
	IProbe getReceiver();

	/**
	 * Get the pulse settings.
	 *
	 * @return the pulse settings.
	 */
	IPulse getPulse();

	/**
	 * Get the digitization settings.
	 *
	 * @return the digitization settings.
	 */
	IDigitization getDigitization();

	/**
	 * Get the gain settings.
	 *
	 * @return the gain settings.
	 */
	IGain getGain();

	/**
	 * Get the sweep.
	 *
	 * @return the sweep, or <code>null</code> if the salvo has none.
	 */
	ISweep getSweep();

	/**
	 * Get the type of the salvo.
	 *
	 * @return the type of the salvo.
	 */
	ESalvoType type();

	/**
	 * Get the {@link IStandardSalvo} version of this object.
	 *
	 * @return this salvo if it is a standard salvo, <code>null</code> otherwise.
	 */
	IStandardSalvo asStandardSalvo();

	/**
	 * Get the {@link ITfmSalvo} version of this object.
	 *
	 * @return this salvo if it is a TFM salvo, <code>null</code> otherwise.
	 */
	ITfmSalvo asTfmSalvo();

	/**
	 * Get the {@link IAtfmSalvo} version of this object.
	 *
	 * @return this salvo if it is an ATFM salvo, <code>null</code> otherwise.
	 */
	IAtfmSalvo asAtfmSalvo();
}
