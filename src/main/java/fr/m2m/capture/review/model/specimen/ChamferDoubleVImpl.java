/*
 * Models a double V preparation as two stacked V chamfers. These are returned together as the top
 * chamfer, with a null bottom chamfer. The heights split the thickness at H2, above a root face of
 * height S.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferDoubleV;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.model.specimen.dto.WeldPairChamferDTO;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferDoubleVImpl extends WeldSTSImpl<ChamferDoubleV> {

    public ChamferDoubleVImpl(WeldSTS weld, ChamferDoubleV chamfer, Geometrie parent) {
        super(weld, chamfer, parent);
    }

    public double getGap() {
        return chamfer.getSpacing();
    }

    @Override
    public IWeldChamfer createTopChamfer() {
        // The upper V spans from H2 to the full thickness. For example, thickness 20 minus H2 8
        // gives 12.
        double height = getGeometry().getThickness() - chamfer.getH2();
        WeldVChamferDTO topAsV = new WeldVChamferDTO(height, chamfer.getAngle1(), isSymmetric());
        // The lower V spans from the root face S up to H2. For example, 8 minus 2 gives 6.
        height = chamfer.getH2() - chamfer.getS();
        WeldVChamferDTO bottomAsV = new WeldVChamferDTO(height, chamfer.getAngle2(), isSymmetric());
        // The lower V goes first and the upper V second, matching the double U variant.
        return new WeldPairChamferDTO<>(bottomAsV, topAsV);
    }

    @Override
    public IWeldChamfer createBottomChamfer() {
        // No chamfer at the bottom of the sample.
        return null;
    }
}
