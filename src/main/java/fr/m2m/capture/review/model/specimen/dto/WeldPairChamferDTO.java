/*
 * Pairs a bottom chamfer and a top chamfer of the same type, and reports the width and height of
 * the pair as the sums of the two chamfers' values.
 */
package fr.m2m.capture.review.model.specimen.dto;

import fr.m2m.capture.review.specimen.IWeldChamfer;
import fr.m2m.capture.review.specimen.IWeldPairChamfer;

public class WeldPairChamferDTO<T extends IWeldChamfer> implements IWeldPairChamfer<T> {
    private final T bottomChamfer;
    private final T topChamfer;

    public WeldPairChamferDTO(T bottomChamfer, T topChamfer) {
        this.bottomChamfer = bottomChamfer;
        this.topChamfer = topChamfer;
    }

    @Override
    public double getWidth() {
        // Summed on each call, so widths 2.0 and 3.5 give 5.5; both chamfers must be non-null.
        return bottomChamfer.getWidth() + topChamfer.getWidth();
    }

    @Override
    public double getHeight() {
        return bottomChamfer.getHeight() + topChamfer.getHeight();
    }

    @Override
    public T getBottomChamfer() {
        return bottomChamfer;
    }

    @Override
    public T getTopChamfer() {
        return topChamfer;
    }
}
