package fr.m2m.capture.review.transducer;

import java.util.List;

/**
 * The element dicing of a probe.
 */
public interface IElementDicing {

    /**
     * Get the number of elements.
     *
     * @return the number of elements.
     */
    int getElementCount();

    /**
     * Get the element numbers, row by row.
     *
     * @return the element numbers.
     */
    List<Integer> getElementList();

    /**
     * Get the {@link IRectangularDicing} version of this object.
     *
     * @return this dicing if it is rectangular, <code>null</code> otherwise.
     */
    default IRectangularDicing asRectangularDicing() {
        return null;
    }
}
