package fr.m2m.capture.review;

import fr.m2m.capture.review.indications.IIndication;

import java.util.List;

/**
 * The report of an acquisition: its job details and its indications.
 */
public interface ICaptureReport {

	/**
	 * Get the indications.
	 *
	 * @return the indications, empty if there are none.
	 */
	List<IIndication> getIndications();

	/**
	 * Get the information fields of the job details.
	 *
	 * @return the information fields, empty if there are none.
	 */
	List<ICaptureReportInformation> getReportInformations();
}
