package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.transducer.ITransducer;

/**
 * A scan whose positions come from the encoders of a scanner.
 */
public interface IEncodedScan extends IScan {

	/**
	 * @return the main (scan) axis, or <code>null</code> if there is none.
	 */
	IScanAxis getMainAxis();

	/**
	 * @return the second (index) axis, or <code>null</code> if there is none.
	 */
	IScanAxis getSecondAxis();

	/**
	 * @param mainAxisPosition a position on the main axis.
	 * @param secondAxisPosition a position on the second axis.
	 * @return the point of the scan at these positions.
	 */
	ILocalPoint getPosition(double mainAxisPosition, double secondAxisPosition);

	/**
	 * @param localPoint a point of the scan.
	 * @return the position of the point on the main axis.
	 */
	double getMainAxisProjection(ILocalPoint localPoint);

	/**
	 * @param localPoint a point of the scan.
	 * @return the position of the point on the second axis.
	 */
	double getSecondAxisProjection(ILocalPoint localPoint);

	/**
	 * @param mainAxisPosition a position on the main axis.
	 * @param secondAxisPosition a position on the second axis.
	 * @return the coordinate system of the transducer group at these positions.
	 */
	IReference getGroupScanReference(double mainAxisPosition, double secondAxisPosition);

	/**
	 * @param transducer a transducer of the scan.
	 * @param mainAxisPosition a position on the main axis.
	 * @param secondAxisPosition a position on the second axis.
	 * @return the coordinate system of the transducer at these positions.
	 */
	IReference getTransducerScanReference(ITransducer transducer, double mainAxisPosition, double secondAxisPosition);

	/**
	 * @param transducer a transducer of the scan.
	 * @param mainAxisPosition a position on the main axis.
	 * @param secondAxisPosition a position on the second axis.
	 * @param probeOrientation the orientation of the probe, in degrees.
	 * @return the coordinate system of the transducer at these positions.
	 */
	IReference getTransducerScanReference(ITransducer transducer, double mainAxisPosition, double secondAxisPosition,
			double probeOrientation);

	@Override
	default IEncodedScan asEncodedScan() {
		return this;
	}
}
