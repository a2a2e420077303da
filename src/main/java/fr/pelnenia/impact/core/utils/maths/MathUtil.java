package fr.pelnenia.impact.core.utils.maths;

import java.util.AbstractList;
import java.util.List;

/**
 * Small numeric helpers: bounds, periodic values, linear interpolation and integer sequences.
 */
public final class MathUtil {

	private MathUtil() {
	}

	/**
	 * @return the value brought back into [min, max]
	 */
	public static int clamp(final int value, final int min, final int max) {
		// When min exceeds max, the result is min; clamp(5, 0, 3) gives 3.
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * @return the value brought back into [min, max]
	 */
	public static double clamp(final double value, final double min, final double max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * @return the value shifted by a whole number of periods (max - min) into [min, max)
	 */
	public static double modulo(final double value, final double min, final double max) {
		final double period = max - min;
		// Java's % keeps the sign of the dividend, hence the correction: modulo(-30, 0, 360) gives
		// -30, plus 360, so 330.
		double result = (value - min) % period;
		if (result < 0) {
			result += period;
		}
		return min + result;
	}

	/**
	 * @return the value at the ratio between start (ratio 0) and end (ratio 1)
	 */
	public static double interpolate(final double start, final double end, final double ratio) {
		return start + (end - start) * ratio;
	}

	/**
	 * @return the integers 0, 1, ..., count - 1
	 */
	public static List<Integer> count(final int count) {
		// count(0) gives range(0, -1, 1), an empty list.
		return range(0, count - 1, 1);
	}

	/**
	 * @return the integers from first to last, both included, in increasing order
	 */
	public static List<Integer> range(final int first, final int last) {
		return range(first, last, 1);
	}

	/**
	 * @return the integers first, first + step, ... that do not go past last (included), in the direction of step
	 */
	public static List<Integer> range(final int first, final int last, final int step) {
		// The product is taken in long so it cannot overflow int; a negative product means step
		// points away from last, giving an empty list. range(10, 1, -3) has 4 values: 10, 7, 4, 1.
		// A step of 0 throws ArithmeticException.
		final int size = (last - first) * (long) step < 0 ? 0 : (last - first) / step + 1;
		// Values are computed on demand from first and step; nothing is stored.
		return new AbstractList<Integer>() {
			@Override
			public Integer get(final int index) {
				if (index < 0 || index >= size) {
					throw new IndexOutOfBoundsException(index);
				}
				return first + index * step;
			}

			@Override
			public int size() {
				return size;
			}
		};
	}
}
