package fr.m2m.capture.review;

import fr.m2m.capture.review.platform.IHardware;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scanner.IScanner;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.transducer.ITransducer;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * An opened acquisition: what was inspected, with what, how, and the recorded data.
 */
public interface IAcquisition {

	/**
	 * Get the name of the acquisition.
	 *
	 * @return the name.
	 */
	String getName();

	/**
	 * Get the version of the software that created the acquisition.
	 *
	 * @return the software version.
	 */
	String getCreationSoftwareVersion();

	/**
	 * Get the creation date of the acquisition.
	 *
	 * @return the creation date.
	 */
	Date getCreationDate();

	/**
	 * Get the version of the software that last modified the acquisition.
	 *
	 * @return the software version, or <code>null</code> if the acquisition was never modified.
	 */
	String getLastModificationSoftwareVersion();

	/**
	 * Get the date of the last modification of the acquisition.
	 *
	 * @return the last modification date.
	 */
	Date getLastModificationDate();

	/**
	 * Get the size of the acquisition.
	 *
	 * @return the size in bytes.
	 */
	long getSize();

	/**
	 * Get the compression factor of the recorded signals.
	 *
	 * @return the compression factor.
	 */
	int getCompressionFactor();

	/**
	 * Get the hardware that recorded the acquisition.
	 *
	 * @return the hardware.
	 */
	IHardware getHardware();

	/**
	 * Get the salvos.
	 *
	 * @return the salvos, in their recording order.
	 */
	List<ISalvo> getSalvos();

	/**
	 * Get the inspected specimen.
	 *
	 * @return the specimen.
	 */
	ISpecimen getSpecimen();

	/**
	 * Get the transducers. A TOFD or pitch-catch transducer gives an emitter and a receiver.
	 *
	 * @return the transducers.
	 */
	List<ITransducer> getTransducers();

	/**
	 * Get the scan.
	 *
	 * @return the scan.
	 */
	IScan getScan();

	/**
	 * Get the scanner.
	 *
	 * @return the scanner, or <code>null</code> for a time-based acquisition.
	 */
	IScanner getScanner();

	/**
	 * Get the report.
	 *
	 * @return the report.
	 */
	ICaptureReport getReport();

	/**
	 * Close the acquisition and release its data.
	 *
	 * @throws IOException if the data cannot be closed.
	 */
	void close() throws IOException;
}
