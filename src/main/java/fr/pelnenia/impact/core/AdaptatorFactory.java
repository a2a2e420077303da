package fr.pelnenia.impact.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapters that the Impact model is read and written with, one for each adapter class that the model names.
 */
public class AdaptatorFactory
{
  private final List<AdapterElement<?>> adapters;

  public AdaptatorFactory(List<AdapterElement<?>> p_adapters)
  {
    adapters = Collections.unmodifiableList(new ArrayList<AdapterElement<?>>(p_adapters));
  }

  public List<AdapterElement<?>> getAdapters()
  {
    return adapters;
  }
}
