// Stand-in for the maker's collection library (fr.m2m.capture.collection): a double computed once, on first use.
package fr.m2m.capture.collection.lazy;

import java.util.function.DoubleSupplier;

/**
 * A double computed on first use and kept until {@link #reset()}.
 */
public class DoubleLazy {

	private boolean computed;
	private double value;

	/**
	 * @param supplier computes the value when it is not known yet
	 * @return the kept value
	 */
	public double computeIfAbsent(DoubleSupplier supplier) {
		if (!computed) {
			value = supplier.getAsDouble();
			computed = true;
		}
		return value;
	}

	/**
	 * Forgets the value: the next {@link #computeIfAbsent(DoubleSupplier)} computes it again.
	 */
	public void reset() {
		computed = false;
	}
}
