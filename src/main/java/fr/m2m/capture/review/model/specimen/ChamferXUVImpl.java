/*
 * Models an X preparation with a U chamfer on top and a V chamfer below. The root face S is split
 * evenly between the sides, and the single radius R is used by the top U.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferXUV;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.model.specimen.dto.WeldUChamferDTO;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferXUVImpl extends WeldSTSImpl<ChamferXUV> {

    public ChamferXUVImpl(WeldSTS weld, ChamferXUV chamfer, Geometrie parent) {
        super(weld, chamfer, parent);
    }

    public double getGap() {
        return chamfer.getSpacing();
    }

    @Override
    public IWeldChamfer createTopChamfer() {
        // The top depth is thickness minus H minus half of S. With thickness 20, H 8 and S 2, it
        // gives 11.
        double height = getGeometry().getThickness() - chamfer.getH() - (chamfer.getS() / 2D);
        return new WeldUChamferDTO(height, chamfer.getAngle1(), chamfer.getR(), isSymmetric());
    }

    @Override
    public IWeldChamfer createBottomChamfer() {
        // The bottom V is H minus half of S. For example, 8-1=7, so the sides total thickness
        // minus S.
        double height = chamfer.getH() - (chamfer.getS() / 2D);
        return new WeldVChamferDTO(height, chamfer.getAngle2(), isSymmetric());
    }
}
