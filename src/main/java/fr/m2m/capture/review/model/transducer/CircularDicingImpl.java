/*
 * Single-element circular dicing. The element count is fixed at 1, and the diameter is read from
 * the wrapped circular layout. The element list still comes from the base class.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.uimodel.DecMonoCirculaire;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.m2m.capture.review.transducer.ICircularDicing;

public class CircularDicingImpl extends ElementDicingImpl<DecMonoCirculaire> implements ICircularDicing {

    public CircularDicingImpl(DecMonoCirculaire circulaire, Transducer transducer, boolean transmission, boolean reception) {
        super(circulaire, transducer, transmission, reception);
    }

    @Override
    public int getElementCount() {
        return 1;
    }

    @Override
    public double getDiameter() {
        return decoupage.getDiametre();
    }

}
