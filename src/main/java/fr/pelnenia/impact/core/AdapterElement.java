package fr.pelnenia.impact.core;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

/**
 * One adapter of the Impact model: the adapter class that the model names, and the instance set for it on the
 * unmarshaller.
 */
public class AdapterElement<A extends XmlAdapter<?, ?>>
{
  private final Class<A> adapterClass;
  private final A        adapter;

  public AdapterElement(Class<A> p_adapterClass, A p_adapter)
  {
    adapterClass = p_adapterClass;
    adapter = p_adapter;
  }

  public Class<A> getAdapterClass()
  {
    return adapterClass;
  }

  public A getAdapter()
  {
    return adapter;
  }
}
