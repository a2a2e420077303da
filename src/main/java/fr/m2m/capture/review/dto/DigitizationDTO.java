/*
 * Immutable value object for a salvo's digitization settings: start, end, sampling period, time
 * delay, signal form, and either a conditioning string or a digitization gate. The two public
 * constructors differ only in which of those last two they take. Both delegate to one private
 * constructor.
 */
package fr.m2m.capture.review.dto;

import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.salvo.IDigitization;
import fr.m2m.capture.review.salvo.ESignalForm;

public class DigitizationDTO implements IDigitization {

    private final double digitStart;
    private final double digitEnd;
    private final double samplingPeriod;
    private final double timeDelay;
    private final String conditioning;
    private final IGate digitGate;
    private final ESignalForm signalForm;

    /**
     * Builds a digitization described by a conditioning string; the gate is left null.
     */
    public DigitizationDTO(double digitStart, double digitEnd, double samplingPeriod, double timeDelay, String conditioning, ESignalForm signalForm) {
        this(digitStart, digitEnd, samplingPeriod, timeDelay, conditioning, null, signalForm);
    }

    /**
     * Builds a digitization described by a gate; the conditioning is left null, so getConditioning
     * returns null for objects made this way.
     */
    public DigitizationDTO(double digitStart, double digitEnd, double samplingPeriod, double timeDelay, IGate digitGate, ESignalForm signalForm) {
        this(digitStart, digitEnd, samplingPeriod, timeDelay, null, digitGate, signalForm);
    }

    /**
     * Shared by both public constructors, each of which passes null for the field it does not set.
     */
    private DigitizationDTO(double digitStart, double digitEnd, double samplingPeriod, double timeDelay, String conditioning, IGate digitGate, ESignalForm signalForm) {
        this.digitStart = digitStart;
        this.digitEnd = digitEnd;
        this.samplingPeriod = samplingPeriod;
        this.timeDelay = timeDelay;
        this.conditioning = conditioning;
        this.digitGate = digitGate;
        this.signalForm = signalForm;
    }

    @Override
    public double getDigitStart() {
        return digitStart;
    }

    @Override
    public double getDigitEnd() {
        return digitEnd;
    }

    public double getSamplingPeriod() {
        return samplingPeriod;
    }

    public double getTimeDelay() {
        return timeDelay;
    }

    public String getConditioning() {
        return conditioning;
    }

    public IGate getDigitGate() {
        return digitGate;
    }

    public ESignalForm getSignalForm() {
        return signalForm;
    }

}
