/*
 * Single rectangular element dicing. Each axis reports one element whose pitch is the element's
 * full length or width, with no gap. The element list is the fixed single index 0, not the
 * numbering from the base class.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.uimodel.DecMonoRectangle;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.m2m.capture.review.transducer.IRectangularDicing;

import java.util.Collections;
import java.util.List;

public class RectangularDicingImpl extends ElementDicingImpl<DecMonoRectangle> implements IRectangularDicing {

    public RectangularDicingImpl(DecMonoRectangle rectangle, Transducer transducer, boolean transmission, boolean reception) {
        super(rectangle, transducer, transmission, reception);
    }

    @Override
    public int getLongitudinalElementCount() {
        return 1;
    }

    @Override
    public double getLongitudinalPitch() {
        return decoupage.getLongueur();
    }

    @Override
    public double getLongitudinalGap() {
        return 0;
    }

    @Override
    public int getTransversalElementCount() {
        return 1;
    }

    @Override
    public double getTransversalPitch() {
        return decoupage.getLargeur();
    }

    @Override
    public double getTransversalGap() {
        return 0;
    }

    @Override
    public List<Integer> getElements() {
        // A fixed list that does not depend on the transmission or reception flags.
        return Collections.singletonList(0);
    }

}
