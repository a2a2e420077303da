/*
 * Exposes the pixels of an echo as the list view IEchoData asks for, backed only by the abstract
 * count, value and coordinate methods that subclasses implement. No pixel objects are stored: the
 * list hands out one shared PixelData whose index is moved on every get, so an element read always
 * reflects the index set by the latest get.
 */
package fr.pelnenia.impact.access.dataAccess.data;

import fr.m2m.capture.review.data.tfm.IEchoData;
import fr.m2m.capture.review.data.tfm.IPixelData;

import java.util.AbstractList;
import java.util.List;

/**
 * <table><td>
 * Cet élément est une 'decoration' de la classe 'EchoData' de<br>
 * M2M "Echo Review API".<br>
 * Il ajoute les méthode pratique.
 * 
 * </td></table>
 * 
 * 
 */

abstract public class AEchoData implements IEchoData
{
    public AEchoData()
    {
        super();
    }

    /**
     * Built once per instance and returned by every getPixels call, so all callers share one list
     * and one reused element.
     */
    private final List<IPixelData> pixelList = new PixelDataList(this);

    abstract public int getPixelCount();

    abstract public float getPixelValue(final int pixelIndex);

    abstract public float getPixelHorizontalCoord(final int pixelIndex);

    abstract public float getPixelVerticalCoord(final int pixelIndex);

    @Override
    public List<IPixelData> getPixels()
    {
        return this.pixelList;
    }

    /**
     * Read-only list whose size is asked from getPixelCount on each call; indices given to get go
     * straight to the subclass methods.
     */
    private static class PixelDataList extends AbstractList<IPixelData>
    {
        public PixelDataList(final AEchoData echoData)
        {
            super();
            this.echoData = echoData;
            this.pixelData = new PixelData(echoData);
        }

        @Override
        public IPixelData get(final int index)
        {
            // Repoints the single shared element, so a caller still holding an earlier get result
            // sees it move to this index too.
            this.pixelData.pixelIndex = index;
            return this.pixelData;
        }

        @Override
        public int size()
        {
            return this.echoData.getPixelCount();
        }

        private final AEchoData echoData;

        private final PixelData pixelData;
    }

    /**
     * Reused pixel view that reads value and both coordinates from the echo at pixelIndex, which
     * only the owning list sets.
     */
    private static class PixelData implements IPixelData
    {
        public PixelData(final AEchoData echoData)
        {
            super();
            this.echoData = echoData;
        }

        @Override
        public float getValue()
        {
            return this.echoData.getPixelValue(this.pixelIndex);
        }

        @Override
        public float getHorizontalCoord()
        {
            return this.echoData.getPixelHorizontalCoord(this.pixelIndex);
        }

        @Override
        public float getVerticalCoord()
        {
            return this.echoData.getPixelVerticalCoord(this.pixelIndex);
        }

        private final AEchoData echoData;

        private int pixelIndex;
    }
}
