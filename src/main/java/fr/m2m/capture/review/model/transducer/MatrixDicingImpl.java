/*
 * Matrix array dicing. Both axes take their element count, pitch and gap from the matrix layout,
 * one set of values along the length and one across the width. The element order comes from the
 * base-class numbering grid.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.uimodel.DecMultiMatriciel;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.m2m.capture.review.transducer.IRectangularDicing;

import java.util.List;

public class MatrixDicingImpl extends ElementDicingImpl<DecMultiMatriciel> implements IRectangularDicing {

    public MatrixDicingImpl(DecMultiMatriciel matriciel, Transducer transducer, boolean transmission, boolean reception) {
        super(matriciel, transducer, transmission, reception);
    }

    @Override
    public int getLongitudinalElementCount() {
        return decoupage.getNbEltLongueur();
    }

    @Override
    public double getLongitudinalPitch() {
        return decoupage.getPitchLongueur();
    }

    @Override
    public double getLongitudinalGap() {
        return decoupage.getEspaceInterLongueur();
    }

    @Override
    public int getTransversalElementCount() {
        return decoupage.getNbEltLargeur();
    }

    @Override
    public double getTransversalPitch() {
        return decoupage.getPitchLargeur();
    }

    @Override
    public double getTransversalGap() {
        return decoupage.getEspaceInterLargeur();
    }

    @Override
    public List<Integer> getElements() {
        return getElementList();
    }

}
