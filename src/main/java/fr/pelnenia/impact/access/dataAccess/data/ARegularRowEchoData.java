/*
 * Places a row echo on a uniform horizontal grid from coordinate 0, deriving pixel coordinates,
 * length and neighbour indices from the step; pixel values and vertical coordinates are left to
 * subclasses.
 */
package fr.pelnenia.impact.access.dataAccess.data;

import fr.pelnenia.impact.core.utils.maths.MathUtil;

/**
 * <table><td>
 * Cet élément est une 'decoration' de la classe 'ARowEchoData' de<br>
 * M2M "Echo Review API".<br>
 * Il ajoute les méthode pratique.
 * 
 * </td></table>
 * 
 * 
 */

abstract public class ARegularRowEchoData extends ARowEchoData
{
    public ARegularRowEchoData(final float stepHorizontalCoord, final int pixelCount)
    {
        super();
        this.stepHorizontalCoord = stepHorizontalCoord;
        this.pixelCount = pixelCount;
    }

    private final float stepHorizontalCoord;

    private final int pixelCount;

    @Override
    public float getLength()
    {
        // Length from the first to the last pixel: 4 pixels at step 2 give 6.
        return this.stepHorizontalCoord * (this.pixelCount - 1);
    }

    @Override
    public int getPixelCount()
    {
        return this.pixelCount;
    }

    @Override
    public float getPixelHorizontalCoord(final int pixelIndex)
    {
        return this.stepHorizontalCoord * pixelIndex;
    }

    @Override
    public int getNextPixelIndex(final float horizontalCoord)
    {
        // Coordinate 3.0 at step 2 gives 1.5, so next is 2 and previous 1; clamping keeps
        // coordinates past either end on the edge pixel, which ARowEchoData then returns
        // unblended.
        final int nextIndex = (int) Math.ceil(horizontalCoord / this.stepHorizontalCoord);
        return MathUtil.clamp(nextIndex, 0, this.pixelCount - 1);
    }

    @Override
    public int getPreviousPixelIndex(final float horizontalCoord)
    {
        final int previousIndex = (int) Math.floor(horizontalCoord / this.stepHorizontalCoord);
        return MathUtil.clamp(previousIndex, 0, this.pixelCount - 1);
    }
}
