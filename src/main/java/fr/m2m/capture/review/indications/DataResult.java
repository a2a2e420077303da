/*
 * Immutable measured value paired with its unit string.
 */
package fr.m2m.capture.review.indications;

public class DataResult implements IDataResult {

    private final double value;
    private final String unit;

    public DataResult(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        // Joins the value and the unit with one space, so 3.5 and mm give "3.5 mm"; a null unit
        // prints as null.
        return value + " " + unit;
    }

}
