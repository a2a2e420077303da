package fr.pelnenia.impact.core;

import fr.pelnenia.impact.uimodel.Adapter6;

/**
 * An {@link Adapter6} that loads nothing: the file that the model names is not read, the model holds null there.
 */
public class Adapter6Empty extends Adapter6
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
