package fr.pelnenia.impact.core;

/**
 * An adapter of the Impact model that numbers the binary files that it writes.
 */
public interface IBinaryFileNumbered
{
  /**
   * Starts the numbering of the binary files again from 0.
   */
  public void resetBinaryFileNumber();
}
