/*
 * Models a double U preparation whose two U stages are stacked above the root. The top chamfer is
 * a pair of U chamfers split at H2, and no bottom chamfer is produced. Both heights come from the
 * part thickness and the inherited chamfer values.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferDoubleU;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.model.specimen.dto.WeldPairChamferDTO;
import fr.m2m.capture.review.model.specimen.dto.WeldUChamferDTO;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferDoubleUImpl extends WeldSTSImpl<ChamferDoubleU> {

    public ChamferDoubleUImpl(WeldSTS weld, ChamferDoubleU chamfer, Geometrie parent) {
        super(weld, chamfer, parent);
    }

    public double getGap() {
        return chamfer.getSpacing();
    }

    @Override
    public IWeldChamfer createTopChamfer() {
        // The upper U runs from H2 to the full thickness. With thickness 20 and H2 8, its height
        // is 12.
        double height = getGeometry().getThickness() - chamfer.getH2();
        WeldUChamferDTO topAsU = new WeldUChamferDTO(height, chamfer.getAngle1(), chamfer.getR1(), isSymmetric());
        // The lower U sits between the root face S and H2. With H2 8 and S 2, its height is 6, so
        // the two stages cover thickness minus S.
        height = chamfer.getH2() - chamfer.getS();
        WeldUChamferDTO bottomAsU = new WeldUChamferDTO(height, chamfer.getAngle2(), chamfer.getR2(), isSymmetric());
        // The lower stage is passed first and the upper stage second.
        return new WeldPairChamferDTO<>(bottomAsU, topAsU);
    }

    @Override
    public IWeldChamfer createBottomChamfer() {
        // No chamfer at the bottom of the sample.
        return null;
    }
}
