/*
 * Puts a column echo on a uniform vertical grid starting at coordinate 0, so pixel coordinates,
 * length and neighbour indices come from arithmetic on the step; pixel values and horizontal
 * coordinates stay with subclasses.
 */
package fr.pelnenia.impact.access.dataAccess.data;

import fr.pelnenia.impact.core.utils.maths.MathUtil;

/**
 * <table><td>
 * Cet élément est une 'decoration' de la classe 'AColumnEchoData' de<br>
 * M2M "Echo Review API".<br>
 * Il ajoute les méthode pratique.
 * 
 * </td></table>
 * 
 * 
 */

abstract public class ARegularColumnEchoData extends AColumnEchoData
{
    public ARegularColumnEchoData(final float stepVerticalCoord, final int pixelCount)
    {
        super();
        this.stepVerticalCoord = stepVerticalCoord;
        this.pixelCount = pixelCount;
    }

    private final float stepVerticalCoord;

    private final int pixelCount;

    @Override
    public float getLength()
    {
        // Length spans the first to the last pixel: 5 pixels at step 0.5 give 2.0.
        return this.stepVerticalCoord * (this.pixelCount - 1);
    }

    @Override
    public int getPixelCount()
    {
        return this.pixelCount;
    }

    @Override
    public float getPixelVerticalCoord(final int pixelIndex)
    {
        return this.stepVerticalCoord * pixelIndex;
    }

    @Override
    public int getNextPixelIndex(final float verticalCoord)
    {
        // Coordinate 1.2 at step 0.5 gives 2.4, so next is 3 and previous 2; an exact multiple
        // gives equal indices. Both are clamped to the pixel range, so coordinates outside the
        // column resolve to an edge pixel.
        final int nextIndex = (int) Math.ceil(verticalCoord / this.stepVerticalCoord);
        return MathUtil.clamp(nextIndex, 0, this.pixelCount - 1);
    }

    @Override
    public int getPreviousPixelIndex(final float verticalCoord)
    {
        final int previousIndex = (int) Math.floor(verticalCoord / this.stepVerticalCoord);
        return MathUtil.clamp(previousIndex, 0, this.pixelCount - 1);
    }
}
