/*
 * Reads a wizard properties entry once, at construction, into lists of compatible platforms and
 * muxes plus an optional name, and answers compatibility queries against them. getHelper loads and
 * caches the properties, and load parses them. fileExist becomes true only when the entry could be
 * read. An empty mux list accepts every mux, while an empty platform list accepts none.
 */
package fr.pelnenia.impact.core;

import fr.m2m.capture.properties.PropertiesHelper;
import fr.m2m.hal.platform.EnumMuxUS;
import fr.m2m.hal.platform.EnumPlatform;
import fr.m2m.resources.IEntry;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WizardProperties
{
  private final IEntry wizardPropertiesEntry;
  private final ArrayList<EnumPlatform> platforms = new ArrayList<EnumPlatform>();
  private final ArrayList<EnumMuxUS> muxs = new ArrayList<EnumMuxUS>();
  private String               name;
  private boolean              fileExist = false;

  public WizardProperties(IEntry p_wizardPropertiesEntry)
  {
    wizardPropertiesEntry = p_wizardPropertiesEntry;
    load();
  }

  public static enum PropertyNames
  {
    // les MUXS et les platform sont analysees comme une liste.
    // Les parametres multiples sont separees par des ;
    // Par exemple MUXS=SFG;MFG
    // PLATFORMS=PA750;PAC340
    PLATFORMS("PLATFORMS"), MUXS("MUXS"), NAME("NAME");

    private String defaultValue;

    private PropertyNames(String p_defaultValue)
    {
      defaultValue = p_defaultValue;
    }
  }

  /**
   * A missing entry leaves both lists empty, name null and fileExist false.
   */
  private void load()
  {
    PropertiesHelper pHelper = getHelper();
    if (pHelper == null)
      return;
    createPlatformList(pHelper.getStr(PropertyNames.PLATFORMS));
    createMuxList(pHelper.getStr(PropertyNames.MUXS));
    name = pHelper.getStr(PropertyNames.NAME);
    // Stores a blank NAME as null, so getName gives null both when the key is absent and when it
    // is empty.
    if (name.length() == 0)
      name = null;
    fileExist = true;
  }

  private PropertiesHelper pHelper = null;

  /**
   * The helper is created before the existence check. When the entry is missing, this call returns
   * null, yet the field keeps the empty helper for later calls. Read errors become a
   * RuntimeException, which fails the constructor.
   */
  private PropertiesHelper getHelper()
  {
    if (pHelper == null)
    {
      pHelper = new PropertiesHelper();
      try
      {
        if (!wizardPropertiesEntry.exists())
          return null;
        try (InputStream is = wizardPropertiesEntry.read())
        {
          pHelper.load(is);
        }
      }
      catch (FileNotFoundException e)
      {
        // l'existence du fichier est verifiee juste avant la lecture
        throw new RuntimeException(e);
      }
      catch (IOException e)
      {
        // erreur de lecture du fichier de properties : consideree comme grave
        throw new RuntimeException(e);
      }
    }
    return pHelper;
  }

  public List<EnumPlatform> getPlatforms()
  {
    return platforms;
  }

  public boolean isPlatformCompatible(EnumPlatform p_plfm)
  {
    for (EnumPlatform it : platforms)
      if (it == p_plfm)
        return true;
    return false;
  }

  /**
   * Rebuilds the list, then records the raw string under the PLATFORMS key in the helper cached by
   * the constructor's load.
   */
  public void setPlatform(String p_platforms)
  {
    createPlatformList(p_platforms);
    pHelper.put(PropertyNames.PLATFORMS.name(), p_platforms);
  }

  private void createPlatformList(String p_platforms)
  {
    platforms.clear();
    if (p_platforms == null)
      return;
    // An "all" token, in any case, replaces earlier entries with every EnumPlatform, and later
    // tokens append again. Each named platform also adds the value from getEquivalentPlatformEmu,
    // so one name yields two entries.
    String[] values = p_platforms.split(";");
    for (String str : values)
    {
      if (str.equalsIgnoreCase("all"))
      {
        platforms.clear();
        for (EnumPlatform plfm : EnumPlatform.values())
          platforms.add(plfm);
      }
      else
      {
        EnumPlatform plfm = EnumPlatform.parseString(str);
        platforms.add(plfm);
        platforms.add(plfm.getEquivalentPlatformEmu());
      }
    }
  }

  private void createMuxList(String p_muxs)
  {
    muxs.clear();
    if (p_muxs == null || p_muxs.length() == 0)
      return;
    // For "SFG;MFG" the loop takes "SFG" at pos 3, moves posDeb to 4, finds no further ';', and
    // the tail adds "MFG".
    int pos = p_muxs.indexOf(";");
    // Only a lone "ALL", matched case-sensitively, leaves the list empty.
    if (pos < 0 && p_muxs.equals("ALL"))
      return;
    int posDeb = 0;
    while (pos > 0)
    {
      String str = p_muxs.substring(posDeb, pos);
      posDeb = pos + 1;
      muxs.add(EnumMuxUS.parseString(str));
      pos = p_muxs.indexOf(";", posDeb);
    }
    String str = p_muxs.substring(posDeb);
    muxs.add(EnumMuxUS.parseString(str));
  }

  public boolean isMuxCompatible(EnumMuxUS p_muxUS)
  {
    // si la liste est vide c'est qu'on autorise tout le monde
    if (muxs.size() == 0)
      return true;
    for (EnumMuxUS it : muxs)
      if (it == p_muxUS)
        return true;
    return false;
  }

  public boolean isFileExists()
  {
    return fileExist;
  }

  public String getName()
  {
    return name;
  }

}
