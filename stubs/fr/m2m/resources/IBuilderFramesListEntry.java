// Stand-in for the maker's resources library (fr.m2m.resources): the file that lists the frames kept in an acquisition.
package fr.m2m.resources;

import java.util.Set;

/**
 * Writes and reads the list of the frame identifiers kept in an acquisition.
 */
public interface IBuilderFramesListEntry {

	/**
	 * Writes the file from the identifiers, replacing it.
	 * 
	 * @param identifiers the frame identifiers
	 */
	void buildFileFromList(Set<Integer> identifiers);

	/**
	 * Reads the identifiers from the file.
	 * 
	 * @param listToUse the set to fill (cleared first), or null for a new one
	 * @return the set of identifiers, or null when the file does not exist
	 */
	Set<Integer> buildListFromFile(Set<Integer> listToUse);
}
