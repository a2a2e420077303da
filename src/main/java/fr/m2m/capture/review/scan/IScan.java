package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.specimen.EGeometryFace;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

/**
 * The scan of an acquisition: how the transducers moved on the specimen, and the recorded positions.
 */
public interface IScan {

	/**
	 * @return the coordinate system of the specimen.
	 */
	IReference getSpecimenReference();

	/**
	 * @return the coordinate system of the transducer group at the start of the scan.
	 */
	IReference getGroupScanReference();

	/**
	 * @return the transducers moved by the scan.
	 */
	List<ITransducer> getTransducers();

	/**
	 * @param transducer a transducer of the scan.
	 * @return the coordinate system of the transducer at the start of the scan.
	 */
	IReference getTransducerScanReference(ITransducer transducer);

	/**
	 * @return the direction of the main (scan) axis.
	 */
	EAxisDirection getMainAxisDirection();

	/**
	 * @return the sign of the main (scan) axis.
	 */
	EAxisSign getMainAxisSign();

	/**
	 * @return the direction of the second (index) axis.
	 */
	EAxisDirection getSecondAxisDirection();

	/**
	 * @return the sign of the second (index) axis.
	 */
	EAxisSign getSecondAxisSign();

	/**
	 * @param axisDirection an axis direction.
	 * @return the offset of the transducer group along this direction.
	 */
	double getGroupOffset(EAxisDirection axisDirection);

	/**
	 * @param transducer a transducer of the scan.
	 * @param axisDirection an axis direction.
	 * @return the offset of the transducer in its group along this direction.
	 */
	double getTransducerOffset(ITransducer transducer, EAxisDirection axisDirection);

	/**
	 * @param transducer a transducer of the scan.
	 * @return the orientation of the transducer, in degrees.
	 */
	double getTransducerOrientation(ITransducer transducer);

	/**
	 * @param transducer a transducer of the scan.
	 * @return the part of the specimen the transducer inspects.
	 */
	IGeometry getInspectedGeometry(ITransducer transducer);

	/**
	 * @param transducer a transducer of the scan.
	 * @return the face of the specimen the transducer is on.
	 */
	EGeometryFace getInspectedFace(ITransducer transducer);

	/**
	 * @return the recorded positions.
	 */
	IScanRecording getRecording();

	/**
	 * @return where the origin of the scan is set on the specimen.
	 */
	ESpecimenOrigin getSpecimenOrigin();

	/**
	 * @return this scan as an encoded scan, or <code>null</code> if it is not one.
	 */
	default IEncodedScan asEncodedScan() {
		return null;
	}
}
