package fr.m2m.capture.review;

import java.util.Random;

public class TfmAreaImplClosure2 {
  private static final int LETTER_MASK = (2 << ((2 << 1) + 2)) - 1 ^ 32;

  // XORs each character with a key that grows by one per character
  public static String concat(String encoded, int key)
  {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      // & binds tighter than ^, so only the key is masked before the XOR.
      chars[index] = (char) (chars[index] ^ key & LETTER_MASK);
      key++;
    }
    return (String.valueOf(chars, 0, chars.length));
  }

  /**
   * Returns a value from 1 to 75 inclusive.
   */
  public static int concat()
  {
    Random random = new Random();
    return (random.nextInt(75) + 1);
  }
}
