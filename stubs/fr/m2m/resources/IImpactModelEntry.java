// Stand-in for the maker's resources library (fr.m2m.resources): where an Impact model (root.xml and its binaries) is stored.
package fr.m2m.resources;

import java.nio.file.Path;

/**
 * Where an Impact model is stored: its XML file and the binary files it names.
 */
public interface IImpactModelEntry {

	/**
	 * @return the model's XML file (root.xml)
	 */
	IEntry getRootXmlEntry();

	/**
	 * @param relativePath the binary file's path, relative to the model's root
	 * @return the binary file
	 */
	IEntry getBinaryEntry(Path relativePath);
}
