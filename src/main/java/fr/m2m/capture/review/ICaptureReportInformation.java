package fr.m2m.capture.review;

/**
 * One information field of a report.
 */
public interface ICaptureReportInformation {

	/**
	 * Get the kind of information.
	 *
	 * @return the kind of information.
	 */
	ECaptureReportInformationType getType();

	/**
	 * Get the description of the field, as shown to the operator.
	 *
	 * @return the description.
	 */
	String getDescription();

	/**
	 * Get the value of the field.
	 *
	 * @return the value.
	 */
	String getValue();
}
