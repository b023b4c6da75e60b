/*
 * Two static lookups of fixed computer player ids; the first list is the last six entries of the
 * second.
 */
package com.prilabex.dartsmaster2.social;

/**
 * Ids of the computer players the database comes with.
 */
public class ArrayUtils
{
    /**
     * The premium computer players, locked until all 9 players are bought.
     */
    public static int[] getIds()
    {
        // A new array on every call, so a caller may change it without affecting others.
        return new int[]{8, 9, 10, 11, 12, 13};
    }

    /**
     * Every built-in computer player, the free ones first.
     */
    public static int[] getReservedPlayerIds()
    {
        return new int[]{5, 6, 7, 8, 9, 10, 11, 12, 13};
    }
}
