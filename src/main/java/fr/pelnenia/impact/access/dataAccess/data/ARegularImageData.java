/*
 * Fixes a grid's geometry as uniform steps from coordinate 0 in both directions, so coordinates,
 * extents and neighbour indices are computed from the steps instead of stored; only pixel values
 * remain for subclasses. The count getters are final, so subclasses cannot change the counts the
 * views size themselves by.
 */
package fr.pelnenia.impact.access.dataAccess.data;

import fr.pelnenia.impact.core.utils.maths.MathUtil;

/**
 * <table><td>
 * Cet élément est une 'decoration' de la classe 'AImageData' de<br>
 * M2M "Echo Review API".<br>
 * Il ajoute les méthode pratique.
 * 
 * </td></table>
 * 
 * 
 */

abstract public class ARegularImageData extends AImageData
{
    public ARegularImageData(
            final int columnCount,
            final int rowCount,
            final float horizontalStep,
            final float verticalStep)
    {
        super();

        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.horizontalStep = horizontalStep;
        this.verticalStep = verticalStep;
    }

    @Override
    public float getWidth()
    {
        // Extent from the first to the last column coordinate: 5 columns at step 0.5 give 2.0;
        // height follows the same rule for rows.
        return this.horizontalStep * (this.columnCount - 1);
    }

    @Override
    public float getHeight()
    {
        return this.verticalStep * (this.rowCount - 1);
    }

    @Override
    final public int getColumnCount()
    {
        return this.columnCount;
    }

    @Override
    final public int getRowCount()
    {
        return this.rowCount;
    }

    @Override
    public float getHorizontalCoord(final int columnIndex)
    {
        return columnIndex * this.horizontalStep;
    }

    @Override
    public float getVerticalCoord(final int rowIndex)
    {
        return rowIndex * this.verticalStep;
    }

    @Override
    public int getPreviousColumnIndex(final float horizontalCoord)
    {
        // Floor and ceil of coordinate over step bracket the point: 1.2 at step 0.5 gives 2 and 3,
        // while 1.0 gives 2 twice, which getValue treats as an exact hit. Results are clamped to
        // valid indices, so points outside resolve to edge columns.
        final int previousIndex = (int) Math.floor(horizontalCoord / this.horizontalStep);
        return MathUtil.clamp(previousIndex, 0, this.columnCount - 1);
    }

    @Override
    public int getNextColumnIndex(final float horizontalCoord)
    {
        final int nextIndex = (int) Math.ceil(horizontalCoord / this.horizontalStep);
        return MathUtil.clamp(nextIndex, 0, this.columnCount - 1);
    }

    @Override
    public int getPreviousRowIndex(final float verticalCoord)
    {
        // Rows use the same floor, ceil and clamp rule with the vertical step.
        final int previousIndex = (int) Math.floor(verticalCoord / this.verticalStep);
        return MathUtil.clamp(previousIndex, 0, this.rowCount - 1);
    }

    @Override
    public int getNextRowIndex(final float verticalCoord)
    {
        final int nextIndex = (int) Math.ceil(verticalCoord / this.verticalStep);
        return MathUtil.clamp(nextIndex, 0, this.rowCount - 1);
    }

    private final int columnCount;

    private final int rowCount;

    private final float horizontalStep;

    private final float verticalStep;
}
