// Stand-in for the maker's collection library (fr.m2m.capture.collection): builders of FloatList.
package fr.m2m.capture.collection.list.tools;

import fr.m2m.capture.collection.list.FloatList;
import fr.m2m.capture.collection.opertor.unary.FloatUnaryOperator;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * Builds {@link FloatList}s.
 */
public final class FloatListTools {

	private FloatListTools() {
	}

	/**
	 * @param value the value
	 * @param count how many times
	 * @return a list holding the value count times
	 */
	public static FloatList nplicate(float value, int count) {
		final float[] values = new float[count];
		Arrays.fill(values, value);
		return new ArrayFloatList(values);
	}

	/**
	 * @param list the source list
	 * @param operator the operation applied to each value
	 * @return a new list holding the results, in the source order
	 */
	public static FloatList transform(FloatList list, FloatUnaryOperator operator) {
		final float[] values = new float[list.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = operator.operate(list.get(i));
		}
		return new ArrayFloatList(values);
	}

	/**
	 * @param list the source objects
	 * @param extractor gives the float of one object
	 * @return a new list holding the floats, in the source order
	 */
	public static <T> FloatList extract(List<T> list, Function<? super T, Float> extractor) {
		final float[] values = new float[list.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = extractor.apply(list.get(i));
		}
		return new ArrayFloatList(values);
	}

	private static final class ArrayFloatList implements FloatList {

		private final float[] values;

		private ArrayFloatList(float[] values) {
			this.values = values;
		}

		@Override
		public int size() {
			return values.length;
		}

		@Override
		public float get(int index) {
			return values[index];
		}
	}
}
