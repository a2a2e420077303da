/*
 * Immutable value object for one pulse, holding its voltage and width as given; no units or ranges
 * are checked.
 */
package fr.m2m.capture.review.dto;

import fr.m2m.capture.review.salvo.IPulse;

public class PulseDTO implements IPulse {

    private final double voltage;
    private final double width;

    public PulseDTO(double voltage, double width) {
        this.voltage = voltage;
        this.width = width;
    }

    public double getVoltage() {
        return voltage;
    }

    public double getWidth() {
        return width;
    }

}
