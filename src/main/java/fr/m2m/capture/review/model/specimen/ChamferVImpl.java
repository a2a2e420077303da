/*
 * Models a single V preparation on the top side only. Its depth is the thickness less the root
 * face S, and it uses a single angle with no radius.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferV;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferVImpl extends WeldSTSImpl<ChamferV> {

    public ChamferVImpl(WeldSTS weld, ChamferV chamfer, Geometrie parent) {
        super(weld, chamfer, parent);
    }

    public double getGap() {
        return chamfer.getSpacing();
    }

    @Override
    public IWeldChamfer createTopChamfer() {
        // With thickness 20 and S 2, the V is 18 deep.
        return new WeldVChamferDTO(getGeometry().getThickness() - chamfer.getS(), chamfer.getAngle(), isSymmetric());
    }

    @Override
    public IWeldChamfer createBottomChamfer() {
        return null;
    }
}
