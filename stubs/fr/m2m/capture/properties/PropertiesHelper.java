// Stand-in for the maker's properties library (fr.m2m.capture.properties): java.util.Properties read by enum keys.
package fr.m2m.capture.properties;

import java.util.Properties;

/**
 * Properties whose keys are the names of enum constants.
 */
public class PropertiesHelper extends Properties {

	private static final long serialVersionUID = 1L;

	/**
	 * @param key the enum constant whose name is the key
	 * @return the value, or an empty string when the key is absent
	 */
	public String getStr(Enum<?> key) {
		return getProperty(key.name(), "");
	}
}
