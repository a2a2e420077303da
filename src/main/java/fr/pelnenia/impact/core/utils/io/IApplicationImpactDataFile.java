package fr.pelnenia.impact.core.utils.io;

/** An application file (inspection settings). */
public interface IApplicationImpactDataFile extends IImpactDataFile {
}
