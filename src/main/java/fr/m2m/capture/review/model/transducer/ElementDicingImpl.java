/*
 * Base class for dicing layouts that wrap a layout object and a transducer. It lazily exposes the
 * element numbers as a flat read-only list. Transmission takes precedence over reception when
 * picking which numbering to use. If neither flag is set, the list cannot be built.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.uimodel.Decoupage;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.transducer.IElementDicing;

import java.util.AbstractList;
import java.util.List;

public abstract class ElementDicingImpl<T extends Decoupage> implements IElementDicing {

    /**
     * Public so that subclasses read the layout dimensions directly from it.
     */
    public final T decoupage;
    private final Transducer transducer;
    private List<Integer> elementList;
    private final boolean transmission;
    private final boolean reception;
    
    public ElementDicingImpl(T decoupage, Transducer transducer, boolean transmission, boolean reception) {
        this.transducer = transducer;
        this.decoupage = decoupage;
        this.transmission = transmission;
        this.reception = reception;
    }

    @Override
    public List<Integer> getElementList() {
        if (elementList == null) {
            int[][] numbers;
            if (transmission) {
                numbers = ImpactTools.computeEmissionElementNumbers(transducer);
            } else if (reception) {
                numbers = ImpactTools.computeReceptionElementNumbers(transducer);
            } else {
                throw new UnsupportedOperationException();
            }
            // The list is a row-major view over the 2D array and is not a copy. With 2 rows of 3,
            // index 4 gives x=1 and y=1, which reads numbers[1][1]. The size assumes every row is
            // as long as row 0 and that at least one row exists. AbstractList makes any write
            // throw UnsupportedOperationException.
            elementList = new AbstractList<Integer>() {
                @Override
                public Integer get(int index) {
                    int x = index % numbers[0].length;
                    int y = index / numbers[0].length;
                    return numbers[y][x];
                }

                @Override
                public int size() {
                    return numbers.length * numbers[0].length ;
                }
            };
        }
        return elementList;
    }
    
}
