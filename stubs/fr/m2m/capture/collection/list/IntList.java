// Stand-in for the maker's collection library (fr.m2m.capture.collection): a read-only list of primitive ints.
package fr.m2m.capture.collection.list;

/**
 * A read-only list of primitive ints.
 */
public interface IntList {

	/**
	 * @return the number of values
	 */
	int size();

	/**
	 * @param index the value index, from 0 to size() - 1
	 * @return the value at this index
	 */
	int get(int index);
}
