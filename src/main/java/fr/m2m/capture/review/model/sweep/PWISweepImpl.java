/*
 * Presents an acquisition as a sectorial sweep built from two sources held together. The FTP
 * supplies the wave type and the aperture bounds, while the SectorialSweep supplies the initial
 * angle, final angle and angle step. Only the FTP is handed to ASweepImpl, along with the salvo,
 * scan, transducers and channel offsets.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.uimodel.SectorialSweep;
import fr.pelnenia.impact.util.FTPTools;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.sweep.ISectorialSweep;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public class PWISweepImpl extends ASweepImpl implements ISectorialSweep {
	private final FTP ftp;
	private final SectorialSweep emissionSweep;

	public PWISweepImpl(final FTP ftp, final SectorialSweep emissionSweep, final ISalvo parentSalvo, final IScan parentScan, final List<ITransducer> arrayTransducers, final int emissionChannelOffset, final int receptionChannelOffset) {
		super(ftp, parentSalvo, parentScan, arrayTransducers, emissionChannelOffset, receptionChannelOffset);
		this.ftp = ftp;
		this.emissionSweep = emissionSweep;
	}

	@Override
	public EWaveType getWaveType() {
		return SweepUtils.getWaveType(FTPTools.getTypeOfFirstWave(ftp));
	}

	@Override
	public double getInitialAngle() {
		return emissionSweep.getInitialAngle();
	}

	@Override
	public double getFinalAngle() {
		return emissionSweep.getFinalAngle();
	}

	@Override
	public double getAngleStep() {
		return emissionSweep.getAngleStep();
	}

	@Override
	public int getApertureFirstElement() {
		return ftp.getFirstElement()-1;
	}

	@Override
	public int getApertureLastElement() {
		// Uses the same zero-based inclusive arithmetic as the first element: a first element of 1
		// with an aperture of 8 gives indices 0 to 7.
		return (ftp.getFirstElement()-1)+(ftp.getAperture()-1);
	}

}
