/*
 * Gives a one-dimensional echo row a value at any horizontal coordinate by linear interpolation
 * between the neighbouring pixels that subclasses locate with the two abstract lookups.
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

abstract public class ARowEchoData extends AEchoData
{
    public ARowEchoData()
    {
        super();
    }

    @Override
    public float getValue(final float horizontalCoord)
    {
        final int previousIndex = this.getPreviousPixelIndex(horizontalCoord);
        final float previousCoord = this.getPixelHorizontalCoord(previousIndex);

        final int nextIndex = this.getNextPixelIndex(horizontalCoord);
        final float nextCoord = this.getPixelHorizontalCoord(nextIndex);
        // Equal indices, from an exact hit or from clamping at an edge, return that pixel directly
        // and avoid a zero-width division.
        if (nextIndex == previousIndex)
        {
            return this.getPixelValue(previousIndex);
        }

        // Each neighbour is weighted by the distance to the other: pixels at 2 and 4 with values 6
        // and 10, coordinate 3, give 0.5 * 6 + 0.5 * 10 = 8.
        final float pixelValue = (nextCoord - horizontalCoord) / (nextCoord - previousCoord)
                * this.getPixelValue(previousIndex) + (horizontalCoord - previousCoord) / (nextCoord - previousCoord)
                * this.getPixelValue(nextIndex);
        return pixelValue;
    }

    abstract public int getNextPixelIndex(final float horizontalCoord);

    abstract public int getPreviousPixelIndex(final float horizontalCoord);
}
