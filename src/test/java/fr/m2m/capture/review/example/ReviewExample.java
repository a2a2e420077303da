/*
 * Command-line walk through the review API. It prints the API versions, checks the acquisition
 * named by the single argument and stops unless it is VALID. It then opens it, and if opening
 * reports corruption it repairs the acquisition and opens it again. Next it prints the
 * acquisition's metadata, hardware, specimen, transducers and salvos, with the first samples of
 * one A-scan for each standard salvo. The acquisition is closed in a finally block whatever the
 * printing does.
 */
package fr.m2m.capture.review.example;

import fr.m2m.capture.review.CaptureReviewAPIGetter;
import fr.m2m.capture.review.EAcquisitionStatus;
import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReviewAPI;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;
import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.transducer.ITransducer;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The README's example: checks and opens an acquisition (repairing broken frames), prints what it holds and the
 * first samples of its first A-scans, then closes it. Usage: ReviewExample &lt;name&gt;.capture_acq
 */
public final class ReviewExample {

    /**
     * Only main is used, so no instances are made.
     */
    private ReviewExample() {
    }

    public static void main(String[] args) throws IOException {
        // The acquisition path is the sole argument; with none, args[0] throws
        // ArrayIndexOutOfBoundsException.
        File file = new File(args[0]);
        ICaptureReviewAPI api = new CaptureReviewAPIGetter().getCaptureReviewAPI();
        System.out.println("Capture Review API " + api.getCaptureReviewApiVersion() + " (Capture "
                + api.getCaptureSoftwareVersion() + ", " + api.getReleaseDate() + ")");

        // The check comes before opening: any status other than VALID ends the run with only the
        // status printed.
        EAcquisitionStatus status = api.checkAcquisition(file);
        System.out.println("Status: " + status);
        if (status != EAcquisitionStatus.VALID) {
            return;
        }
        IAcquisition acquisition;
        try {
            acquisition = api.openAcquisition(file);
        } catch (CaptureAcqCorruptedException e) {
            // data.bin breaks its framing: drop the broken frames, then open what is left
            System.out.println("Corrupted frames, repaired: " + api.repairAcquisition(file));
            // If this second open fails, its exception leaves main.
            acquisition = api.openAcquisition(file);
        }
        // The finally closes the acquisition even when one of the printing calls throws.
        try {
            System.out.println("Name: " + acquisition.getName());
            System.out.println("Created: " + acquisition.getCreationSoftwareVersion() + " "
                    + acquisition.getCreationDate());
            System.out.println("Modified: " + acquisition.getLastModificationSoftwareVersion() + " "
                    + acquisition.getLastModificationDate());
            System.out.println("Size: " + acquisition.getSize() + " bytes, compression factor "
                    + acquisition.getCompressionFactor());
            System.out.println("Hardware: " + acquisition.getHardware().getProductType() + " "
                    + acquisition.getHardware().getSerialNumber());
            System.out.println("Specimen: " + acquisition.getSpecimen().getName() + ", "
                    + acquisition.getSpecimen().getGeometry().type());
            for (ITransducer transducer : acquisition.getTransducers()) {
                // The element count comes from each transducer's first probe; get(0) throws if a
                // transducer has none.
                System.out.println("Transducer: " + transducer.getName() + ", " + transducer.getFrequency() + " Hz, "
                        + transducer.getProbes().get(0).getElementDicing().getElementCount() + " elements");
            }
            for (ISalvo salvo : acquisition.getSalvos()) {
                System.out.println("Salvo " + salvo.getName() + ": " + salvo.type());
                // asStandardSalvo is null for other salvo types, which get only their name and
                // type printed.
                if (salvo.asStandardSalvo() != null) {
                    printFirstAScan(salvo.asStandardSalvo().getGates());
                }
            }
        } finally {
            acquisition.close();
        }
    }

    /**
     * Prints only the first gate whose recording exists and has a signal, then returns; if no gate
     * has one, nothing is printed.
     */
    private static void printFirstAScan(List<IGate> gates) throws IOException {
        for (IGate gate : gates) {
            if (gate.getRecording() != null && gate.getRecording().hasSignal()) {
                // Takes whichever compression factor the set's iterator yields first; next()
                // throws NoSuchElementException on an empty set.
                int compressionFactor = gate.getRecording().getCompressionFactors().iterator().next();
                IStandardSignalDataAccess signals = gate.getRecording().createSignalDataAccess(compressionFactor);
                // The first trigger id picks the frame, and shot 0 gives its A-scan.
                int firstFrame = signals.getTriggerIds().iterator().next();
                List<ISampleData> samples = signals.getSignal(firstFrame, 0).getSamples();
                StringBuilder line = new StringBuilder("  " + signals.getTriggerIds().size() + " frames, "
                        + signals.getShotCount() + " shots; gate " + gate.getName() + ", first A-scan:");
                // At most five values; Math.min keeps subList in range for shorter signals.
                for (ISampleData sample : samples.subList(0, Math.min(5, samples.size()))) {
                    line.append(' ').append(sample.getValue());
                }
                System.out.println(line.append(" ..."));
                return;
            }
        }
    }
}
