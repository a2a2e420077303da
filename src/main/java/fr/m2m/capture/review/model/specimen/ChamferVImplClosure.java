/*
 * Provides two static helpers: a keyed per-character XOR transform and a bounded random integer.
 */
package fr.m2m.capture.review.model.specimen;

import java.util.Random;

public class ChamferVImplClosure {
    public static String decrypt(int key, String Chaine) {
        char chars[] = Chaine.toCharArray(),

                masque = (4 << 1 + 4) - 1 ^ (1 << 5);

        // Each char is XORed with key masked by masque, and key grows by one per char. Calling
        // again with the same starting key restores the input.
        for (int i = 0; i != chars.length; chars[ i ] = (char) (key & masque ^ chars[ i ]), i++, key++ ) ;
        return String.valueOf(chars);
    }

    public static int randomNumber() {
        // nextInt(75) gives 0 to 74, so the result lies in 1 to 75.
        return (new Random()).nextInt(75) + 1;
    }
}
