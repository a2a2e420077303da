/*
 * Single-row linear array dicing. The longitudinal axis carries the element count, pitch and gap
 * from the layout. The transversal axis has one element whose pitch is the element width, with no
 * gap.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.uimodel.DecMultiLineaire;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.m2m.capture.review.transducer.IRectangularDicing;

import java.util.List;

public class LinearDicingImpl extends ElementDicingImpl<DecMultiLineaire> implements IRectangularDicing {

    public LinearDicingImpl(DecMultiLineaire lineaire, Transducer transducer, boolean transmission, boolean reception) {
        super(lineaire, transducer, transmission, reception);
    }

    @Override
    public int getLongitudinalElementCount() {
        return decoupage.getNbElements();
    }

    @Override
    public double getLongitudinalPitch() {
        return decoupage.getPitch();
    }

    @Override
    public double getLongitudinalGap() {
        return decoupage.getEspaceInter();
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

    /**
     * The order follows the base-class numbering grid, which comes from the emission or the
     * reception numbering.
     */
    @Override
    public List<Integer> getElements() {
        return getElementList();
    }

}
