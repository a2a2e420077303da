package fr.pelnenia.impact.core.utils.io;

/** How the name of an acquisition is shown. */
public interface IInspectionImpactDataFileOptions extends IFormatOptions {

	/** True when the size is shown in the name. */
	public boolean useSizeInName();

	/** True when the date is shown in the name. */
	public boolean useDateInName();
}
