package fr.pelnenia.impact.core.utils.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * Small collection helpers.
 */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * @return a new list holding the elements of first, then those of second
	 */
	public static <T> List<T> join(final List<? extends T> first, final List<? extends T> second) {
		// Sized for both lists up front, so the adds never grow it; neither input list is changed.
		final List<T> result = new ArrayList<>(first.size() + second.size());
		result.addAll(first);
		result.addAll(second);
		return result;
	}

	/**
	 * @return a new list holding the values of the array
	 */
	public static List<Double> toList(final double[] values) {
		// Each value is boxed into a Double; an empty array gives an empty list.
		final List<Double> result = new ArrayList<>(values.length);
		for (final double value : values) {
			result.add(value);
		}
		return result;
	}
}
