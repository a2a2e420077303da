/*
 * Gives a one-dimensional echo column a value at any vertical coordinate by linear interpolation
 * between the two neighbouring pixels, which subclasses locate through the two abstract index
 * lookups.
 */
package fr.pelnenia.impact.access.dataAccess.data;

/**
 * <table><td>
 * Cet élément est une 'decoration' de la classe 'AEchoData' de<br>
 * M2M "Echo Review API".<br>
 * Il ajoute les méthode pratique.
 * 
 * </td></table>
 * 
 * 
 */

public abstract class AColumnEchoData extends AEchoData
{
    public AColumnEchoData()
    {
        super();
    }

    @Override
    public float getValue(final float verticalCoord)
    {
        final int previousIndex = this.getPreviousPixelIndex(verticalCoord);
        final float previousCoord = this.getPixelVerticalCoord(previousIndex);

        final int nextIndex = this.getNextPixelIndex(verticalCoord);
        final float nextCoord = this.getPixelVerticalCoord(nextIndex);
        // Equal indices mean the coordinate sits exactly on a pixel or both lookups landed on the
        // same edge pixel; returning that pixel's value skips a zero-width division.
        if (nextIndex == previousIndex)
        {
            return this.getPixelValue(previousIndex);
        }

        // Each neighbour is weighted by the distance to the other one: previous at 1.0 with value
        // 10, next at 1.5 with value 20, coordinate 1.2 gives 0.6 * 10 + 0.4 * 20 = 14.
        final float pixelValue = (nextCoord - verticalCoord) / (nextCoord - previousCoord)
                * this.getPixelValue(previousIndex) + (verticalCoord - previousCoord) / (nextCoord - previousCoord)
                * this.getPixelValue(nextIndex);
        return pixelValue;
    }

    abstract public int getNextPixelIndex(final float verticalCoord);

    abstract public int getPreviousPixelIndex(final float verticalCoord);
}
