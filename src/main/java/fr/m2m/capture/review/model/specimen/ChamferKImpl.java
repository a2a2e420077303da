/*
 * Models a K preparation as two V chamfers, one above and one below. The root face S is split
 * evenly between the sides. H marks the bottom chamfer's extent measured from the bottom face.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferK;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferKImpl extends WeldSTSImpl<ChamferK> {

    public ChamferKImpl(WeldSTS weld, ChamferK chamfer, Geometrie parent) {
        super(weld, chamfer, parent);
    }

    public double getGap() {
        return chamfer.getSpacing();
    }

    @Override
    public IWeldChamfer createTopChamfer() {
        // Half of S is taken from each side. With thickness 20, H 8 and S 2, the top is 20-8-1=11.
        double height = getGeometry().getThickness() - chamfer.getH() - (chamfer.getS() / 2D);
        return new WeldVChamferDTO(height, chamfer.getAngle1(), isSymmetric());
    }

    @Override
    public IWeldChamfer createBottomChamfer() {
        // The bottom gets H minus half of S. For example, 8-1=7, so top plus bottom equals
        // thickness minus S (18).
        double height = chamfer.getH() - (chamfer.getS() / 2D);
        return new WeldVChamferDTO(height, chamfer.getAngle2(), isSymmetric());
    }
}
