/*
 * Turns a grid of pixel values addressed by column and row into the views IImageData asks for:
 * bilinear values at any coordinate, a flat pixel collection, and column and row lists whose
 * entries interpolate along one axis. Subclasses supply only the counts, pixel values,
 * index-to-coordinate mappings and the four neighbour lookups; every view reads through those on
 * each call. The views are flyweights: each holds one mutable element whose indices are
 * overwritten on each get or next, so a result must be read before the next access. limit returns
 * a cached sub-grid view that remaps indices onto this grid.
 */
package fr.pelnenia.impact.access.dataAccess.data;

import fr.m2m.capture.review.data.tfm.IColumnData;
import fr.m2m.capture.review.data.tfm.IImageData;
import fr.m2m.capture.review.data.tfm.IPixelData;
import fr.m2m.capture.review.data.tfm.IRowData;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <table><td>
 * Cet élément est une 'decoration' de la classe 'ImageData' de<br>
 * M2M "Echo Review API".<br>
 * Il ajoute les méthode pratique.
 * 
 * </td></table>
 * 
 * 
 */

abstract public class AImageData implements IImageData
{
    public AImageData()
    {
        super();
    }

    abstract public int getColumnCount();

    abstract public int getRowCount();

    abstract public float getPixelValue(final int columnIndex, final int rowIndex);

    abstract public float getHorizontalCoord(final int columnIndex);

    abstract public float getVerticalCoord(final int rowIndex);

    /**
     * getValue treats the next and previous indices as the two columns or rows bracketing a
     * coordinate and equal indices as a single one; limit uses next for the first kept index and
     * previous for the last.
     */
    abstract public int getNextColumnIndex(final float horizontalCoord);

    abstract public int getPreviousColumnIndex(final float horizontalCoord);

    abstract public int getNextRowIndex(final float verticalCoord);

    abstract public int getPreviousRowIndex(final float verticalCoord);

    @Override
    public float getValue(final float horizontalCoord, final float verticalCoord)
    {
        final int previousPixelColumnIndex = this.getPreviousColumnIndex(horizontalCoord);
        final float previousPixelHorizontalCoord = this.getHorizontalCoord(previousPixelColumnIndex);

        final int nextPixelColumnIndex = this.getNextColumnIndex(horizontalCoord);
        final float nextPixelHorizontalCoord = this.getHorizontalCoord(nextPixelColumnIndex);

        final int previousPixelRowIndex = this.getPreviousRowIndex(verticalCoord);
        final float previousPixelVerticalCoord = this.getVerticalCoord(previousPixelRowIndex);

        final int nextPixelRowIndex = this.getNextRowIndex(verticalCoord);
        final float nextPixelVerticalCoord = this.getVerticalCoord(nextPixelRowIndex);

        // The four corner values of the cell around the point; on an exact hit or at an edge two
        // or all four may be the same pixel.
        final float previousColumnPreviousRowPixelValue = this.getPixelValue(previousPixelColumnIndex,
                previousPixelRowIndex);
        final float nextColumnPreviousRowPixelValue = this.getPixelValue(nextPixelColumnIndex, previousPixelRowIndex);
        final float previousColumnNextRowPixelValue = this.getPixelValue(previousPixelColumnIndex, nextPixelRowIndex);
        final float nextColumnNextRowPixelValue = this.getPixelValue(nextPixelColumnIndex, nextPixelRowIndex);

        // alpha weighs the next column and beta the previous one by distance to the other; when
        // both lookups give one column alpha is 0 and beta 1, so that column alone counts and the
        // zero-width division is skipped.
        final float alpha = nextPixelColumnIndex == previousPixelColumnIndex ? 0 : (horizontalCoord - previousPixelHorizontalCoord)
                / (nextPixelHorizontalCoord - previousPixelHorizontalCoord);
        final float beta = nextPixelColumnIndex == previousPixelColumnIndex ? 1 : (nextPixelHorizontalCoord - horizontalCoord)
                / (nextPixelHorizontalCoord - previousPixelHorizontalCoord);

        // gamma and delta do the same for the next and previous rows.
        final float gamma = nextPixelRowIndex == previousPixelRowIndex ? 0 : (verticalCoord - previousPixelVerticalCoord)
                / (nextPixelVerticalCoord - previousPixelVerticalCoord);
        final float delta = nextPixelRowIndex == previousPixelRowIndex ? 1 : (nextPixelVerticalCoord - verticalCoord)
                / (nextPixelVerticalCoord - previousPixelVerticalCoord);

        // Columns at 0 and 1 with h 0.25 give alpha 0.25 and beta 0.75; rows at 0 and 1 with v 0.5
        // give gamma and delta 0.5; corner values 0, 4, 8, 12 in declaration order give 0 + 0.5 +
        // 3 + 1.5 = 5.
        final float pixelValue = delta * beta * previousColumnPreviousRowPixelValue + delta * alpha
                * nextColumnPreviousRowPixelValue + gamma * beta * previousColumnNextRowPixelValue + gamma * alpha
                * nextColumnNextRowPixelValue;

        return pixelValue;
    }

    /**
     * One collection per image, returned by every getPixels call; it holds no values, only the
     * image and a reused element.
     */
    private final PixelDataCollection pixelDataCollection = new PixelDataCollection(this);

    @Override
    public Collection<IPixelData> getPixels()
    {
        return this.pixelDataCollection;
    }

    /**
     * Its size is the product of the two counts read at call time; iteration is the only way in,
     * visiting every column of a row before moving to the next row.
     */
    private static class PixelDataCollection extends AbstractCollection<IPixelData>
    {
        public PixelDataCollection(final AImageData imageData)
        {
            super();
            this.imageData = imageData;
            this.pixelData = new PixelData(imageData);
        }

        @Override
        public Iterator<IPixelData> iterator()
        {
            // Each iterator keeps its own cursors, but every iterator from this collection writes
            // into the same PixelData, so two interleaved iterations overwrite each other's
            // current pixel.
            return new Iterator<IPixelData>()
            {
                @Override
                public boolean hasNext()
                {
                    // Both cursors must be inside the grid; if either count is zero this is false
                    // at once, so an empty dimension yields no pixels.
                    return this.col < PixelDataCollection.this.imageData.getColumnCount()
                            && this.row < PixelDataCollection.this.imageData.getRowCount();
                }

                @Override
                public IPixelData next()
                {
                    // The element is pointed at the current cell before the cursors advance; next
                    // relies on the caller checking hasNext first.
                    PixelDataCollection.this.pixelData.colIndex = this.col;
                    PixelDataCollection.this.pixelData.rowIndex = this.row;

                    // Advance along the row and wrap to column 0 of the next row: with 3 columns
                    // the order is (0,0), (1,0), (2,0), (0,1).
                    this.col++;
                    if (this.col >= PixelDataCollection.this.imageData.getColumnCount())
                    {
                        this.row++;
                        this.col = 0;
                    }

                    return PixelDataCollection.this.pixelData;
                }

                public int col = 0;

                public int row = 0;
            };
        }

        @Override
        public int size()
        {
            return this.imageData.getColumnCount() * this.imageData.getRowCount();
        }

        private final AImageData imageData;

        private final PixelData pixelData;
    }

    /**
     * Reused pixel view shared by the flat, column and row pixel views; each owning view sets
     * colIndex and rowIndex before handing it out.
     */
    private static class PixelData implements IPixelData
    {
        public PixelData(final AImageData imageData)
        {
            super();
            this.imageData = imageData;
        }

        @Override
        public float getValue()
        {
            return this.imageData.getPixelValue(this.colIndex, this.rowIndex);
        }

        @Override
        public float getHorizontalCoord()
        {
            return this.imageData.getHorizontalCoord(this.colIndex);
        }

        @Override
        public float getVerticalCoord()
        {
            return this.imageData.getVerticalCoord(this.rowIndex);
        }

        private final AImageData imageData;

        private int colIndex;

        private int rowIndex;
    }

    /**
     * Created once and shared by every getColumns caller, like the pixel collection.
     */
    private final ColumnDataList columnDataList = new ColumnDataList(this);

    @Override
    public List<IColumnData> getColumns()
    {
        return this.columnDataList;
    }

    private static class ColumnDataList extends AbstractList<IColumnData>
    {
        public ColumnDataList(final AImageData imageData)
        {
            super();
            this.imageData = imageData;
            this.columnData = new ColumnData(imageData);
        }

        @Override
        public IColumnData get(final int index)
        {
            // Only the column index changes; the same ColumnData comes back for every index, so a
            // column from an earlier get is repointed here.
            this.columnData.colIndex = index;
            return this.columnData;
        }

        @Override
        public int size()
        {
            return this.imageData.getColumnCount();
        }

        private final AImageData imageData;

        private final ColumnData columnData;
    }

    /**
     * One column of the grid: its coordinate comes from the column index, its getValue
     * interpolates down the column, and its pixel list walks that column's rows.
     */
    private static class ColumnData implements IColumnData
    {
        public ColumnData(final AImageData imageData)
        {
            super();
            this.imageData = imageData;
            this.pixelDataList = new ColumnPixelDataList(imageData);
        }

        @Override
        public float getHorizontalCoord()
        {
            return this.imageData.getHorizontalCoord(this.colIndex);
        }

        @Override
        public float getHeight()
        {
            // Every column reports the height of the whole image.
            return this.imageData.getHeight();
        }

        @Override
        public float getValue(final float verticalCoord)
        {
            final int previousPixelIndex = this.imageData.getPreviousRowIndex(verticalCoord);
            final float previousPixelCoord = this.imageData.getVerticalCoord(previousPixelIndex);

            final int nextPixelIndex = this.imageData.getNextRowIndex(verticalCoord);
            final float nextPixelCoord = this.imageData.getVerticalCoord(nextPixelIndex);
            // Same single-pixel shortcut as the image-level getValue: equal row indices return
            // that row's value in this column without dividing.
            if (nextPixelIndex == previousPixelIndex)
            {
                return this.imageData.getPixelValue(this.colIndex, previousPixelIndex);
            }

            // Linear blend of the two bracketing rows within this column, each weighted by the
            // distance to the other row.
            final float pixelValue = (nextPixelCoord - verticalCoord) / (nextPixelCoord - previousPixelCoord)
                    * this.imageData.getPixelValue(this.colIndex, previousPixelIndex) + (verticalCoord
                    - previousPixelCoord)
                    / (nextPixelCoord - previousPixelCoord)
                    * this.imageData.getPixelValue(this.colIndex, nextPixelIndex);
            return pixelValue;
        }

        @Override
        public List<IPixelData> getPixels()
        {
            // The column index is copied into the list at call time, not linked, and all columns
            // share this one list, so it stays on this column only until getPixels is called again
            // on any column.
            this.pixelDataList.colIndex = this.colIndex;
            return this.pixelDataList;
        }

        private final AImageData imageData;

        private final ColumnPixelDataList pixelDataList;

        private int colIndex;
    }

    /**
     * Pixels of one column indexed by row: size is the row count and get sets both indices on its
     * own reused PixelData.
     */
    private static class ColumnPixelDataList extends AbstractList<IPixelData>
    {
        public ColumnPixelDataList(final AImageData imageData)
        {
            super();
            this.imageData = imageData;
            this.pixelData = new PixelData(imageData);
        }

        @Override
        public IPixelData get(final int index)
        {
            this.pixelData.colIndex = this.colIndex;
            this.pixelData.rowIndex = index;
            return this.pixelData;
        }

        @Override
        public int size()
        {
            return this.imageData.getRowCount();
        }

        private final AImageData imageData;

        private final PixelData pixelData;

        private int colIndex;
    }

    private final RowDataList rowDataList = new RowDataList(this);

    @Override
    public List<IRowData> getRows()
    {
        return this.rowDataList;
    }

    /**
     * Row list mirroring the column list: one shared RowData whose rowIndex is overwritten on each
     * get.
     */
    private static class RowDataList extends AbstractList<IRowData>
    {
        public RowDataList(final AImageData imageData)
        {
            super();
            this.imageData = imageData;
            this.rowData = new RowData(imageData);
        }

        @Override
        public IRowData get(final int index)
        {
            this.rowData.rowIndex = index;
            return this.rowData;
        }

        @Override
        public int size()
        {
            return this.imageData.getRowCount();
        }

        private final AImageData imageData;

        private final RowData rowData;
    }

    /**
     * Row counterpart of ColumnData: coordinate from the row index, width of the whole image, and
     * interpolation across columns at this row.
     */
    private static class RowData implements IRowData
    {
        public RowData(final AImageData imageData)
        {
            super();
            this.imageData = imageData;
            this.pixelDataList = new RowPixelDataList(imageData);
        }

        @Override
        public float getVerticalCoord()
        {
            return this.imageData.getVerticalCoord(this.rowIndex);
        }

        @Override
        public float getWidth()
        {
            return this.imageData.getWidth();
        }

        @Override
        public float getValue(final float horizontalCoord)
        {
            final int previousPixelIndex = this.imageData.getPreviousColumnIndex(horizontalCoord);
            final float previousPixelCoord = this.imageData.getHorizontalCoord(previousPixelIndex);

            final int nextPixelIndex = this.imageData.getNextColumnIndex(horizontalCoord);
            final float nextPixelCoord = this.imageData.getHorizontalCoord(nextPixelIndex);
            // Equal column indices return the pixel at that column in this row, skipping the
            // zero-width division.
            if (nextPixelIndex == previousPixelIndex)
            {
                return this.imageData.getPixelValue(previousPixelIndex, this.rowIndex);
            }

            // Linear blend of the two bracketing columns within this row, each weighted by the
            // distance to the other column.
            final float pixelValue = (nextPixelCoord - horizontalCoord) / (nextPixelCoord - previousPixelCoord)
                    * this.imageData.getPixelValue(previousPixelIndex, this.rowIndex) + (horizontalCoord
                    - previousPixelCoord)
                    / (nextPixelCoord - previousPixelCoord)
                    * this.imageData.getPixelValue(nextPixelIndex, this.rowIndex);
            return pixelValue;
        }

        @Override
        public List<IPixelData> getPixels()
        {
            // Copies the row index into the shared pixel list at call time, as ColumnData does for
            // columns.
            this.pixelDataList.rowIndex = this.rowIndex;
            return this.pixelDataList;
        }

        private final AImageData imageData;

        private final RowPixelDataList pixelDataList;

        private int rowIndex;
    }

    /**
     * Pixels of one row indexed by column; size is the column count and get fixes the row to the
     * copied rowIndex.
     */
    private static class RowPixelDataList extends AbstractList<IPixelData>
    {
        public RowPixelDataList(final AImageData imageData)
        {
            super();
            this.imageData = imageData;
            this.pixelData = new PixelData(imageData);
        }

        @Override
        public IPixelData get(final int index)
        {
            this.pixelData.rowIndex = this.rowIndex;
            this.pixelData.colIndex = index;
            return this.pixelData;
        }

        @Override
        public int size()
        {
            return this.imageData.getColumnCount();
        }

        private final AImageData imageData;

        private final PixelData pixelData;

        private int rowIndex;
    }

    /**
     * Created lazily by the first limit call and reused by every later one.
     */
    private LimitedImageData limitedImageData;

    /**
     * Keeps the columns from the next column at startHorizontalCoord to the previous column at
     * endHorizontalCoord, and likewise for rows; with a regular step of 1, limits 0.5 and 3.5 keep
     * columns 1 to 3, three columns. Every call on this image returns the same LimitedImageData,
     * so a later limit changes what an earlier returned view shows.
     */
    @Override
    public IImageData limit(
            final float startHorizontalCoord,
            final float endHorizontalCoord,
            final float startVerticalCoord,
            final float endVerticalCoord)
    {
        final int firstColumnIndex = this.getNextColumnIndex(startHorizontalCoord);
        final int lastColumnIndex = this.getPreviousColumnIndex(endHorizontalCoord);
        final int firstRowIndex = this.getNextRowIndex(startVerticalCoord);
        final int lastRowIndex = this.getPreviousRowIndex(endVerticalCoord);
        if (this.limitedImageData == null)
        {
            this.limitedImageData = new LimitedImageData(this);
        }
        final IImageData newImageData = this.limitedImageData.reinit(startHorizontalCoord,
                endHorizontalCoord,
                startVerticalCoord,
                endVerticalCoord,
                firstColumnIndex,
                lastColumnIndex,
                firstRowIndex,
                lastRowIndex);
        return newImageData;
    }

    /**
     * Window onto a parent grid: counts come from the stored first and last indices, and each
     * index-based call adds the first index before asking the parent, so index 0 here is the
     * parent's first kept column or row. Coordinates are not shifted, so values and positions stay
     * in the parent's coordinate frame. As an AImageData itself it inherits interpolation, the
     * flyweight views and its own limit.
     */
    private static class LimitedImageData extends AImageData
    {
        public LimitedImageData(final AImageData imageData)
        {
            super();
            this.imageData = imageData;
        }

        /**
         * Overwrites every bound and returns this, so one object serves each new window.
         */
        public IImageData reinit(
                final float startHorizontalCoord,
                final float endHorizontalCoord,
                final float startVerticalCoord,
                final float endVerticalCoord,
                final int firstColumnIndex,
                final int lastColumnIndex,
                final int firstRowIndex,
                final int lastRowIndex)
        {
            this.startHorizontalCoord = startHorizontalCoord;
            this.endHorizontalCoord = endHorizontalCoord;
            this.startVerticalCoord = startVerticalCoord;
            this.endVerticalCoord = endVerticalCoord;

            this.firstColumnIndex = firstColumnIndex;
            this.lastColumnIndex = lastColumnIndex;
            this.firstRowIndex = firstRowIndex;
            this.lastRowIndex = lastRowIndex;
            return this;
        }

        @Override
        public float getWidth()
        {
            // Width and height come from the requested coordinates, not the kept pixels: parent
            // step 1 with limits 0.5 and 3.5 gives width 3.0 while kept columns 1 to 3 span 2.0.
            return this.endHorizontalCoord - this.startHorizontalCoord;
        }

        @Override
        public float getHeight()
        {
            return this.endVerticalCoord - this.startVerticalCoord;
        }

        @Override
        public int getColumnCount()
        {
            // Inclusive count, so first 1 and last 3 give 3 columns.
            return this.lastColumnIndex - this.firstColumnIndex + 1;
        }

        @Override
        public int getRowCount()
        {
            return this.lastRowIndex - this.firstRowIndex + 1;
        }

        @Override
        public float getPixelValue(final int columnIndex, final int rowIndex)
        {
            // View indices are shifted into parent indices; column 0 here reads parent column
            // firstColumnIndex.
            return this.imageData.getPixelValue(columnIndex + this.firstColumnIndex, rowIndex + this.firstRowIndex);
        }

        @Override
        public float getHorizontalCoord(final int columnIndex)
        {
            return this.imageData.getHorizontalCoord(columnIndex + this.firstColumnIndex);
        }

        @Override
        public float getVerticalCoord(final int rowIndex)
        {
            return this.imageData.getVerticalCoord(rowIndex + this.firstRowIndex);
        }

        @Override
        public int getNextColumnIndex(final float horizontalCoord)
        {
            // The parent's neighbour index is shifted back into view indices, so
            // getHorizontalCoord on the result adds the offset again and lands on the parent's
            // coordinate.
            return this.imageData.getNextColumnIndex(horizontalCoord)
                    - this.firstColumnIndex;
        }

        @Override
        public int getPreviousColumnIndex(final float horizontalCoord)
        {
            return this.imageData.getPreviousColumnIndex(horizontalCoord)
                    - this.firstColumnIndex;
        }

        @Override
        public int getNextRowIndex(final float verticalCoord)
        {
            return this.imageData.getNextRowIndex(verticalCoord) - this.firstRowIndex;
        }

        @Override
        public int getPreviousRowIndex(final float verticalCoord)
        {
            return this.imageData.getPreviousRowIndex(verticalCoord) - this.firstRowIndex;
        }

        /**
         * Parent grid that every read is forwarded to.
         */
        private final AImageData imageData;

        private float startHorizontalCoord;

        private float endHorizontalCoord;

        private float startVerticalCoord;

        private float endVerticalCoord;

        private int firstColumnIndex;

        private int lastColumnIndex;

        private int firstRowIndex;

        private int lastRowIndex;
    }
}
