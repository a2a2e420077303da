// Stands in for the reader of another product's acquisitions (Acquire): this stand-in recognises no file, so the
// Capture Review API goes on to its own reader.
package fr.m2m.acquire.captureapi;

import fr.m2m.capture.review.EAcquisitionStatus;
import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReport;
import fr.m2m.capture.review.platform.IHardware;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scanner.IScanner;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.transducer.ITransducer;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * An Acquire acquisition. No file is one here: {@link #check(File)} answers {@link EAcquisitionStatus#UNKNOWN_FILE}
 * and the constructor refuses every file, so no instance exists.
 */
public class AcquireAcquisition implements IAcquisition {

	/**
	 * @param file a file
	 * @return {@link EAcquisitionStatus#UNKNOWN_FILE}: no file is an Acquire acquisition here
	 */
	public static EAcquisitionStatus check(final File file) {
		return EAcquisitionStatus.UNKNOWN_FILE;
	}

	/**
	 * @param file a file
	 * @return false: no file is an Acquire acquisition here, so none is repaired
	 */
	public static boolean repair(final File file) {
		return false;
	}

	/**
	 * @param file a file
	 * @return null: no file is an Acquire acquisition here, so none has a version
	 */
	public static String readSoftwareVersion(final File file) {
		return null;
	}

	/**
	 * @param file a file
	 * @throws IOException always: no file is an Acquire acquisition here
	 */
	public AcquireAcquisition(final File file) throws IOException {
		throw new IOException("Not an Acquire acquisition: " + file);
	}

	@Override
	public String getName() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getCreationSoftwareVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Date getCreationDate() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getLastModificationSoftwareVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Date getLastModificationDate() {
		throw new UnsupportedOperationException();
	}

	@Override
	public long getSize() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getCompressionFactor() {
		throw new UnsupportedOperationException();
	}

	@Override
	public IHardware getHardware() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<ISalvo> getSalvos() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ISpecimen getSpecimen() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<ITransducer> getTransducers() {
		throw new UnsupportedOperationException();
	}

	@Override
	public IScan getScan() {
		throw new UnsupportedOperationException();
	}

	@Override
	public IScanner getScanner() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ICaptureReport getReport() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void close() throws IOException {
		throw new UnsupportedOperationException();
	}
}
