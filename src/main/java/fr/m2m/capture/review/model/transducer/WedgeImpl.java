/*
 * Base class holding a wedge geometry. Length, width and longitudinal wave speed are read from it,
 * and subclasses read the public field for their own values.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.uimodel.GeometrieSabot;
import fr.m2m.capture.review.transducer.IWedge;

public abstract class WedgeImpl<T extends GeometrieSabot> implements IWedge {

    public final T geometrieSabot;

    public WedgeImpl(T geometrieSabot) {
        this.geometrieSabot = geometrieSabot;
    }
    
    @Override
    public double getLength() {
        return geometrieSabot.getLongueur();
    }

    @Override
    public double getWidth() {
        return geometrieSabot.getLargeur();
    }

    @Override
    public double getLWSpeed() {
        return geometrieSabot.getVitesse();
    }
}
