/*
 * Flat wedge whose height is the flat geometry's height. Its other dimensions come from the base
 * class.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.uimodel.SabotPlat;
import fr.m2m.capture.review.transducer.IFlatWedge;

public class FlatWedgeImpl extends WedgeImpl<SabotPlat> implements IFlatWedge {

    

    public FlatWedgeImpl(SabotPlat plat) {
        super(plat);
    }
    
    @Override
    public double getHeight() {
        return geometrieSabot.getHauteur();
    }
}
