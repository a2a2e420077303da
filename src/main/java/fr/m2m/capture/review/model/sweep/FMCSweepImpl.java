/*
 * Presents an FTP acquisition as a linear sweep at a fixed angle of 0. The wave type comes from
 * the FTP's first wave through SweepUtils, and the aperture bounds come from the FTP's first
 * element and aperture size. The remaining arguments are passed to ASweepImpl.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.util.FTPTools;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.sweep.ILinearSweep;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public class FMCSweepImpl extends ASweepImpl implements ILinearSweep {
	private final FTP ftp;

	public FMCSweepImpl(final FTP ftp, final ISalvo parentSalvo, final IScan parentScan, final List<ITransducer> arrayTransducers, final int emissionChannelOffset, final int receptionChannelOffset) {
		super(ftp, parentSalvo, parentScan, arrayTransducers, emissionChannelOffset, receptionChannelOffset);
		this.ftp = ftp;
	}

	@Override
	public EWaveType getWaveType() {
		return SweepUtils.getWaveType(FTPTools.getTypeOfFirstWave(ftp));
	}

	@Override
	public double getAngle() {
		return 0.0d;
	}

	@Override
	public int getApertureFirstElement() {
		return ftp.getFirstElement()-1;
	}

	@Override
	public int getApertureLastElement() {
		// Bounds are zero-based and inclusive: a first element of 5 with an aperture of 16 gives 4
		// as the first index and 19 as the last.
		return (ftp.getFirstElement()-1)+(ftp.getAperture()-1);
	}

	@Override
	public int getApertureElementCount() {
		return 1;
	}

	@Override
	public double getApertureStep() {
		return 1;
	}

}
