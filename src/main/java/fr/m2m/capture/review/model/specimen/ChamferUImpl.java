/*
 * Models a single U preparation on the top side only. Its depth is the thickness less the root
 * face S, and it uses the chamfer's angle and radius.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferU;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.model.specimen.dto.WeldUChamferDTO;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferUImpl extends WeldSTSImpl<ChamferU> {

    public ChamferUImpl(WeldSTS weld, ChamferU chamfer, Geometrie parent) {
        super(weld, chamfer, parent);
    }

    public double getGap() {
        return chamfer.getSpacing();
    }

    @Override
    public IWeldChamfer createTopChamfer() {
        // With thickness 20 and S 2, the U is 18 deep. No bottom chamfer exists, so the bottom
        // method returns null.
        return new WeldUChamferDTO(getGeometry().getThickness() - chamfer.getS(), chamfer.getAngle(), chamfer.getR(), isSymmetric());
    }

    @Override
    public IWeldChamfer createBottomChamfer() {
        return null;
    }
}
