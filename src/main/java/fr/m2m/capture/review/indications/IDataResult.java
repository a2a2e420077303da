package fr.m2m.capture.review.indications;

/**
 * A measured value of an indication, with its unit.
 */
public interface IDataResult {

    /**
     * @return the value, {@link Double#NaN} if the value was not measured.
     */
    double getValue();

    /**
     * @return the unit of the value, in lower case (<code>"none"</code> if it has none).
     */
    String getUnit();
}
