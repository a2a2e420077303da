/*
 * Models a straight preparation that has no chamfer on either side. Only the gap is read from the
 * chamfer.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferStraight;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferStraightImpl extends WeldSTSImpl<ChamferStraight> {
    public ChamferStraightImpl(WeldSTS weld, ChamferStraight chamfer, Geometrie parent) {
        super(weld, chamfer, parent);
    }

    public double getGap() {
        return chamfer.getSpacing();
    }

    @Override
    public IWeldChamfer createTopChamfer() {
        return null;
    }

    @Override
    public IWeldChamfer createBottomChamfer() {
        return null;
    }
}
