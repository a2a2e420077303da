package fr.pelnenia.impact.core;

import fr.pelnenia.impact.uimodel.Adapter5;

/**
 * An {@link Adapter5} that loads nothing: the file that the model names is not read, the model holds null there.
 */
public class Adapter5Empty extends Adapter5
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
