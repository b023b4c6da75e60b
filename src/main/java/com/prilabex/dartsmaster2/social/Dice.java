/*
 * Static random helpers that share one Random, created when the class loads.
 */
package com.prilabex.dartsmaster2.social;

import java.util.Random;

/**
 * Random draws for the computer's choices and the practice modes.
 */
public class Dice
{
    private static Random random = new Random();

    /**
     * True on the given percentage of calls, e.g. chance(90) nine times in ten.
     */
    public static boolean chance(int percent)
    {
        // nextInt(100) yields 0 to 99, so chance(0) is never true and chance(100) always is.
        return random.nextInt(100) < percent;
    }

    /**
     * A whole number from min to max, both included.
     */
    public static int between(int min, int max)
    {
        // If max is below min, the bound is not positive and nextInt throws
        // IllegalArgumentException; between(1, 6) is 1 plus 0 to 5.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * An index from "from" up to but excluding "toExclusive" that differs from current, unless
     * the range holds only one index.
     */
    public static int randomIndex(int from, int toExclusive, int current)
    {
        int index;
        do
        {
            index = between(from, toExclusive - 1);
        }
        while (index == current && toExclusive - from > 1);
        return index;
    }
}
