/*
 * Checked exception carrying a message, plus a power-of-two bit test.
 */
package com.prilabex.dartsmaster2;

public class BracketSizeException
        extends Exception {
    public BracketSizeException(String excMessage) {
        super(excMessage);
    }

    public static boolean isPowerOfTwo(long value) {
        // For 8, 7 & 8 is 0, so true; for 6, 6 & 5 is 4, so false; 0 also passes.
        return ((value - 1) & value) == 0;
    }
}
