/*
 * Models a three-stage preparation. The top chamfer pairs a middle V with an upper V, and the
 * bottom chamfer is a U. H and H2 are levels from the bottom face, and the root face S is shared
 * between the middle and bottom stages.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.ChamferXVVU;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.model.specimen.dto.WeldPairChamferDTO;
import fr.m2m.capture.review.model.specimen.dto.WeldUChamferDTO;
import fr.m2m.capture.review.model.specimen.dto.WeldVChamferDTO;
import fr.m2m.capture.review.specimen.IWeldChamfer;

public class ChamferXVVUImpl extends WeldSTSImpl<ChamferXVVU> {

    public ChamferXVVUImpl(WeldSTS weld, ChamferXVVU chamfer, Geometrie parent) {
        super(weld, chamfer, parent);
    }

    public double getGap() {
        return chamfer.getSpacing();
    }

    @Override
    public IWeldChamfer createTopChamfer() {
        // The upper V spans from H to the full thickness. With thickness 30 and H 18, it gives 12.
        double height = getGeometry().getThickness() - chamfer.getH();
        WeldVChamferDTO topAsV = new WeldVChamferDTO(height, chamfer.getAngle1(), isSymmetric());
        // The middle V spans H2 to H less half of S. With H2 8 and S 2, it gives 9.
        height = (chamfer.getH() - chamfer.getH2()) - (chamfer.getS() / 2D);
        WeldVChamferDTO middleAsV = new WeldVChamferDTO(height, chamfer.getAngle2(), isSymmetric());
        // The middle stage is passed first, as in the other three-stage variants.
        return new WeldPairChamferDTO<>(middleAsV, topAsV);
    }

    @Override
    public IWeldChamfer createBottomChamfer() {
        // The bottom U uses H2 minus half of S, angle 3 and radius R. For example, 8-1=7, so
        // 12+9+7 equals 30 minus S.
        double height = chamfer.getH2() - (chamfer.getS() / 2D);
        return new WeldUChamferDTO(height, chamfer.getAngle3(), chamfer.getR(), isSymmetric());
    }
}
