/*
 * Wraps a job's report fields and its indications for review. Indications are converted in the
 * constructor. The report information list is built on the first getReportInformations call and
 * then cached. Each job field becomes an immutable triple of type, description and value, with its
 * field type mapped one-to-one onto the capture report enum.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.uimodel.EnumJobFieldType;
import fr.pelnenia.impact.uimodel.Indication;
import fr.pelnenia.impact.uimodel.Indications;
import fr.pelnenia.impact.uimodel.JobDetails;
import fr.pelnenia.impact.uimodel.JobField;
import fr.m2m.capture.review.indications.IIndication;
import fr.m2m.capture.review.indications.IndicationImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Class CaptureReport.
 */
public class CaptureReport implements ICaptureReport {
	private final JobDetails reportJobDetails;
	/**
	 * Null until first requested, and not final because it is filled lazily.
	 */
	private List<ICaptureReportInformation> captureReportInformation;
	private final List<IIndication> listIndications;
	
	/**
	 * Instantiates a new capture report.
	 *
	 * @param reportJobDetails the report job details
	 * @param indications the indications
	 */
	public CaptureReport(JobDetails reportJobDetails, Indications indications) {
		this.reportJobDetails = reportJobDetails;
		// A null Indications object gives an empty list rather than null.
		this.listIndications = buildListindications(indications);
	}
	
	@Override
	public List<IIndication> getIndications() {
		// Returns the list built in the constructor itself, not a copy.
		return this.listIndications;
	}

	@Override
	public List<ICaptureReportInformation> getReportInformations() {
		// Null details, null job fields or zero fields give an empty unmodifiable list. Because
		// the result is cached, this check runs only once.
		if (this.captureReportInformation == null) {
			if (reportJobDetails == null 
					|| reportJobDetails.getJobFields() == null 
					|| reportJobDetails.getJobFields().getFields().size() == 0) {
				this.captureReportInformation = Collections.emptyList();
				this.captureReportInformation = Collections.unmodifiableList(this.captureReportInformation);
			} else {
				List<ICaptureReportInformation> returnList = new ArrayList<>();
	
				List<JobField> internalReportDetails = reportJobDetails.getJobFields().getFields();
	
				for (JobField value : internalReportDetails) {
					// Field order is kept, and the localized name becomes the description. If
					// convert throws for one field, nothing is cached, so the next call rebuilds
					// the whole list.
					returnList.add(new CaptureReportInformation(convert(value.getFieldType()), value.getLocalizedName(), value.getFieldValue()));
				}
	
				this.captureReportInformation = Collections.unmodifiableList(returnList);
			}
		}
		return this.captureReportInformation;
	}
	
	/**
	 * Each listed job field type maps to the constant of the same name. Any other value throws
	 * UnsupportedOperationException, and a null source throws NullPointerException from the
	 * switch.
	 */
	private ECaptureReportInformationType convert(EnumJobFieldType source) {
		switch(source) {
		case CALIBRATION_BLOCK_TYPE: 
			return ECaptureReportInformationType.CALIBRATION_BLOCK_TYPE;
		case COMMENTS: 
			return ECaptureReportInformationType.COMMENTS;
		case COMPANY: 
			return ECaptureReportInformationType.COMPANY;
		case COMPONENT_NUMBER: 
			return ECaptureReportInformationType.COMPONENT_NUMBER;
		case COUPLING: 
			return ECaptureReportInformationType.COUPLING;
		case INSPECTION_DATE: 
			return ECaptureReportInformationType.INSPECTION_DATE;
		case INSPECTION_TIME: 
			return ECaptureReportInformationType.INSPECTION_TIME;
		case JOB_REFERENCE: 
			return ECaptureReportInformationType.JOB_REFERENCE;
		case OPERATOR_NAME: 
			return ECaptureReportInformationType.OPERATOR_NAME;
		case OPERATOR_QUALIFICATION: 
			return ECaptureReportInformationType.OPERATOR_QUALIFICATION;
		case PROCEDURE_REFERENCES: 
			return ECaptureReportInformationType.PROCEDURE_REFERENCES;
		case REPORT_NAME: 
			return ECaptureReportInformationType.REPORT_NAME;
		case SITE_LOCATION: 
			return ECaptureReportInformationType.SITE_LOCATION;
		case STANDARD_REFERENCE: 
			return ECaptureReportInformationType.STANDARD_REFERENCE;
		case USER_DEFINED: 
			return ECaptureReportInformationType.USER_DEFINED;
		case SYSTEM_CALIBRATION_DATE: 
			return ECaptureReportInformationType.SYSTEM_CALIBRATION_DATE;
		case SYSTEM_SERIAL_NUMBER: 
			return ECaptureReportInformationType.SYSTEM_SERIAL_NUMBER;
		default:
			throw new UnsupportedOperationException();
		}
	}
	
	private static List<IIndication> buildListindications(Indications source){
		// Builds a new mutable list in source order, with one IndicationImpl per source
		// indication.
		List<IIndication> indications = new ArrayList<>();
		if(source!=null){
			for (Indication indication : source.getIndication()) {
				indications.add(new IndicationImpl(indication));
			}
		}
		return indications;
	}

	/**
	 * The Class CaptureReportInformation. A simple implementation of the ICaptureReportInformation interface which just holds a type, a description and a value
	 */
	private static class CaptureReportInformation implements ICaptureReportInformation {
		private final ECaptureReportInformationType type;
		private final String description;
		private final String value;
		
		/**
		 * Instantiates a new capture report information.
		 *
		 * @param type the type
		 * @param description the description
		 * @param value the value
		 */
		public CaptureReportInformation(ECaptureReportInformationType type, String description, String value) {
			this.type = type;
			this.description = description;
			this.value = value;
		}

		@Override
		public ECaptureReportInformationType getType() {
			return type;
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public String getValue() {
			return value;
		}
	}
}
