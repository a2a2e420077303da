package fr.pelnenia.impact.core.utils.io;

/** The versions of the software that can read a file. */
public interface ICompatibleVersionInfo {

	/** How the version of the software that can read the file compares with {@link #getVersionName()}. */
	public enum ComparaisonType {
		/**
		 * Less reads as before the named version, GreaterOrEqual as that version or later.
		 */
		Less, GreaterOrEqual;
	}

	public ComparaisonType getComparaisonType();

	public String getVersionName();
}
