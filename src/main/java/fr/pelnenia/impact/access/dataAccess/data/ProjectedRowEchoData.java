/*
 * Mirrors the column projection with the axes swapped. Samples are located along their raypaths by
 * time and binned by horizontal position. Each pixel keeps the largest-magnitude sample and its
 * vertical offset from originZ.
 */
package fr.pelnenia.impact.access.dataAccess.data;

import fr.pelnenia.impact.core.RaypathContainer;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;

import java.io.IOException;
import java.util.List;

public class ProjectedRowEchoData extends ARegularRowEchoData {

	public static interface IAccessor<T> {
		public T get(int index) throws IOException;
	}

	private final float[] values;
	private final float[] verticalCoords;

	public ProjectedRowEchoData(
		float originX, float originZ,
		float pixelSize, int pixelCount,
		int count,
		IAccessor<RaypathContainer.Raypath> raypathAccessor,
		IAccessor<ISignalData> signalDataAccessor
	) throws IOException {
		super(pixelSize, pixelCount);
		values = new float[pixelCount];
		verticalCoords = new float[pixelCount];
		for (int raypath = 0; raypath < count; raypath++) {
			RaypathContainer.Raypath rp = raypathAccessor.get(raypath);
			int rpIdx = 0;
			float rpt0 = (float)rp.getTime(rpIdx);
			float rpt1 = (float)rp.getTime(rpIdx + 1);
			float rpx0 = (float)rp.getX(rpIdx), rpx1 = (float)rp.getX(rpIdx + 1);
			float rpz0 = (float)rp.getZ(rpIdx), rpz1 = (float)rp.getZ(rpIdx + 1);
			ISignalData signalData = signalDataAccessor.get(raypath);
			if (signalData != null) {
				List<ISampleData> samples = signalData.getSamples();
				for (int sampleIndex = 0; sampleIndex < samples.size(); sampleIndex++) {
					ISampleData sample = samples.get(sampleIndex);
					float sv = sample.getValue();
					float st = sample.getTime();
					// Moves forward to the segment holding st, stopping at the last one, so
					// samples past the raypath's end extrapolate along its final segment.
					while (st > rpt1 && rpIdx < rp.getPointCount() - 2) {
						rpIdx++;
						rpt0 = (float)rp.getTime(rpIdx);
						rpt1 = (float)rp.getTime(rpIdx + 1);
						rpx0 = (float)rp.getX(rpIdx); rpx1 = (float)rp.getX(rpIdx + 1);
						rpz0 = (float)rp.getZ(rpIdx); rpz1 = (float)rp.getZ(rpIdx + 1);
					}

					float t = (st - rpt0)/(rpt1 - rpt0);
					float rpx = rpx0 + t * (rpx1 - rpx0);
					float rpz = rpz0 + t * (rpz1 - rpz0);
					// Rounds to the nearest pixel: with originX 2 and pixelSize 0.5, rpx 3.1 gives
					// round(2.2) = 2.
					int index = Math.round((rpx - originX)/pixelSize);

					// Samples whose index falls outside the row are dropped instead of clamped. A
					// strict comparison means zero samples and later ties never overwrite.
					if (index >= 0 && index < values.length && Math.abs(sv) > Math.abs(values[index])) {
						values[index] = sv;
						verticalCoords[index] = rpz - originZ;
					}
				}
			}
		}
	}

	@Override
	public float getPixelValue(int index) {
		return values[index];
	}

	@Override
	public float getPixelVerticalCoord(int index) {
		return verticalCoords[index];
	}
}
