package fr.pelnenia.impact.core;

import fr.m2m.resources.IImpactModelEntry;

/**
 * An adapter of the Impact model that reads the files named by the model from the model entry being read.
 */
public interface IImpactModelEntrySettable
{
  /**
   * Sets the model entry (acquisition or application) whose files are being read.
   */
  public void setImpactModelEntry(IImpactModelEntry p_impactModelEntry);

  /**
   * Whether the files named by the model are read (true) or left out (false, the model then holds null there).
   */
  public void loadBinaries(boolean p_loadBinaries);
}
