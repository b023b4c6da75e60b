/*
 * Mutable holder for two int values; both read as zero until set.
 */
package com.prilabex.dartsmaster2;

/**
 * @IntPair Represents a pair of int values
 */
class IntPair
{
    public IntPair() {
    }

    public int getFirst()
    {
        return first;
    }

    public void setFirst(int first)
    {
        this.first = first;
    }

    public int getSecond()
    {
        return second;
    }

    public void setSecond(int second)
    {
        this.second = second;
    }

    /**
     * The fields sit below the accessors; the order makes no difference in Java.
     */
    private int first;
    private int second;
}
