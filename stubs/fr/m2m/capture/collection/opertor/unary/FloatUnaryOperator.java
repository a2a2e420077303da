// Stand-in for the maker's collection library (fr.m2m.capture.collection): an operation on one float giving a float.
package fr.m2m.capture.collection.opertor.unary;

/**
 * An operation on one float that gives a float.
 */
@FunctionalInterface
public interface FloatUnaryOperator {

	/**
	 * @param value the operand
	 * @return the result
	 */
	float operate(float value);
}
