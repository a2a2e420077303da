/*
 * Matches the three-stage U layout, except that the bottom stage is a V. The top chamfer pairs a
 * middle U with an upper U, split at level H. The bottom V sits below H2, and the root face S is
 * shared between the middle and bottom.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferXUUV;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.model.specimen.dto.WeldPairChamferDTO;
import fr.m2m.capture.review.model.specimen.dto.WeldUChamferDTO;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferXUUVImpl extends WeldSTSImpl<ChamferXUUV> {

    public ChamferXUUVImpl(WeldSTS weld, ChamferXUUV chamfer, Geometrie parent) {
        super(weld, chamfer, parent);
    }

    public double getGap() {
        return chamfer.getSpacing();
    }

    @Override
    public IWeldChamfer createTopChamfer() {
        // top
        double height = getGeometry().getThickness() - chamfer.getH();
        WeldUChamferDTO topAsU = new WeldUChamferDTO(height, chamfer.getAngle1(), chamfer.getR1(), isSymmetric());
        // middle
        height = (chamfer.getH() - chamfer.getH2()) - (chamfer.getS() / 2D);
        WeldUChamferDTO middleAsU = new WeldUChamferDTO(height, chamfer.getAngle2(), chamfer.getR2(), isSymmetric());
        // As in the U-U-U variant, the middle stage is the first argument.
        return new WeldPairChamferDTO<>(middleAsU, topAsU);
    }

    @Override
    public IWeldChamfer createBottomChamfer() {
        // The bottom V takes H2 minus half of S and angle 3 only, since a V has no radius. For
        // example, 8-1=7.
        double height = chamfer.getH2() - (chamfer.getS() / 2D);
        return new WeldVChamferDTO(height, chamfer.getAngle3(), isSymmetric());
    }
}
