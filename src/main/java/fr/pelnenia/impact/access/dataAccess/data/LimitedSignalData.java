/*
 * Presents a window of an ASignalData as its own ISignalData: local index i maps to underlying
 * index firstSampleIndex + i. The window bounds are set through reinit, so one instance can be
 * reused for successive ranges. limit builds such windows over the same underlying signal. The
 * sample list hands out one SampleData object that each get repositions.
 */
package fr.pelnenia.impact.access.dataAccess.data;

import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;

import java.util.AbstractList;
import java.util.List;

public class LimitedSignalData implements ISignalData {

	private final ASignalData signalData;
	private float startTime;
	private float endTime;
	private int firstSampleIndex;
	private int lastSampleIndex;

	public LimitedSignalData(ASignalData signalData) {
		this.signalData = signalData;
	}

	/**
	 * Stores the bounds without checking them against each other and returns this so the call can
	 * be chained.
	 */
	public ISignalData reinit(float startTime, float endTime, int firstSampleIndex, int lastSampleIndex) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.firstSampleIndex = firstSampleIndex;
		this.lastSampleIndex = lastSampleIndex;
		return this;
	}

	public float getStartTime() {
		return startTime;
	}

	public float getEndTime() {
		return endTime;
	}

	/**
	 * Counts an inclusive range floored at zero: first 5 and last 9 give 5 samples, while first 6
	 * and last 5 give 0 instead of -0 or a negative count.
	 */
	public int getSampleCount() {
		return Math.max(lastSampleIndex - firstSampleIndex + 1, 0);
	}

	public float getSampleValue(int index) {
		return signalData.getSampleValue(firstSampleIndex + index);
	}

	public float getSampleTime(int index) {
		return signalData.getSampleTime(firstSampleIndex + index);
	}

	/**
	 * Shifts the underlying index to a local one, so the result is negative or past the count when
	 * time lies outside the window.
	 */
	public int getNextSampleIndex(float time) {
		return signalData.getNextSampleIndex(time) - firstSampleIndex;
	}

	public int getPreviousSampleIndex(float time) {
		return signalData.getPreviousSampleIndex(time) - firstSampleIndex;
	}

	/**
	 * Interpolates linearly between the neighbouring samples: with prevT 1, nextT 3 and t 1.5 the
	 * previous value weighs 0.75 and the next 0.25. Equal indices return that sample directly,
	 * which also avoids dividing by zero.
	 */
	public float getValue(float t) {
		int previousIndex = getPreviousSampleIndex(t);
		float prevT = getSampleTime(previousIndex);
		int nextIndex = getNextSampleIndex(t);
		float nextT = getSampleTime(nextIndex);
		if (nextIndex == previousIndex)
			return getSampleValue(previousIndex);
		return (nextT - t)/(nextT - prevT) * getSampleValue(previousIndex)
			+ (t - prevT)/(nextT - prevT) * getSampleValue(nextIndex)
		;
	}

	private final List<ISampleData> sampleList = new SampleDataList(this);
	@Override
	public List<ISampleData> getSamples() {
		return sampleList;
	}

	public ISampleData getPreviousSample(float time) {
		return sampleList.get(getPreviousSampleIndex(time));
	}

	public ISampleData getNextSample(float time) {
		return sampleList.get(getNextSampleIndex(time));
	}

	private static class SampleDataList extends AbstractList<ISampleData> {
		private final LimitedSignalData signalData;
		private final SampleData sampleData;

		public SampleDataList(LimitedSignalData signalData) {
			this.signalData = signalData;
			this.sampleData = new SampleData(signalData);
		}

		/**
		 * Returns the same SampleData each time with only its index moved, so one sample must be
		 * read before the next get.
		 */
		@Override
		public ISampleData get(int index) {
			sampleData.sampleIndex = index;
			return sampleData;
		}

		@Override
		public int size() {
			return signalData.getSampleCount();
		}
	}

	private static class SampleData implements ISampleData {
		private final LimitedSignalData signalData;
		private int sampleIndex;

		public SampleData(LimitedSignalData signalData) {
			this.signalData = signalData;
		}

		@Override
		public float getValue() {
			return signalData.getSampleValue(sampleIndex);
		}

		@Override
		public float getTime() {
			return signalData.getSampleTime(sampleIndex);
		}
	}

	/**
	 * Cached window shared by every limit call, so calling limit again also moves any view
	 * returned earlier.
	 */
	private LimitedSignalData limitedSignalData;

	/**
	 * Indices are looked up on the underlying signal rather than on this window, so the result is
	 * not confined to this view's range.
	 */
	public ISignalData limit(float startTime, float endTime) {
		final int firstSampleIndex = signalData.getNextSampleIndex(startTime);
		final int lastSampleIndex = signalData.getPreviousSampleIndex(endTime);
		if (limitedSignalData == null)
			limitedSignalData = new LimitedSignalData(signalData);
		return limitedSignalData.reinit(startTime, endTime, firstSampleIndex, lastSampleIndex);
	}
}
