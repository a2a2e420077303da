package fr.pelnenia.impact.core;

import fr.pelnenia.impact.uimodel.Adapter7;

/**
 * An {@link Adapter7} that loads nothing: the file that the model names is not read, the model holds null there.
 */
public class Adapter7Empty extends Adapter7
{
  @Override
  public Object unmarshal(String p_fileName)
  {
    return null;
  }

  @Override
  public String marshal(Object p_object)
  {
    return null;
  }
}
