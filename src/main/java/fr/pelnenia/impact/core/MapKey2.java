/*
 * Combines two values into one key whose equality and hash both depend on the pair, comparing each
 * value with Objects.equals, so either value may be null.
 */
package fr.pelnenia.impact.core;

import java.util.Objects;

/**
 * A map key made of two values.
 */
public final class MapKey2<K1, K2>
{
  private final K1 key1;
  private final K2 key2;

  public MapKey2(K1 p_key1, K2 p_key2)
  {
    key1 = p_key1;
    key2 = p_key2;
  }

  @Override
  public boolean equals(Object p_other)
  {
    if (this == p_other)
      return true;
    // Type arguments are erased at runtime, so keys with different declared types but equal values
    // compare equal.
    if (!(p_other instanceof MapKey2))
      return false;
    MapKey2<?, ?> other = (MapKey2<?, ?>) p_other;
    return Objects.equals(key1, other.key1) && Objects.equals(key2, other.key2);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(key1, key2);
  }
}
