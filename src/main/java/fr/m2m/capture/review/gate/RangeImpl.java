/*
 * Base for range wrappers, exposing the wrapped model range to subclasses.
 */
package fr.m2m.capture.review.gate;

import fr.pelnenia.impact.uimodel.Range;

public abstract class RangeImpl<T extends Range> implements IRange {

    public final T range;

    public RangeImpl(T range) {
        this.range = range;
    }

}
