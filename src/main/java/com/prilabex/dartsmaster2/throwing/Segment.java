/*
 * Fixed set of dartboard targets, each holding its single-hit value. getValue and getNumber return
 * the same int, and fromNumber maps an int back to a segment through ScoreUtils. The constants
 * cover 0 to 20, then 25 and 50, so no constant has a value from 21 to 24.
 */
package com.prilabex.dartsmaster2.throwing;

import com.prilabex.dartsmaster2.social.ScoreUtils;

/**
 * The numbered segments of the board, the two bulls and ZERO for a miss. The names are stored
 * (game options, saved shot lists) and parsed back with valueOf.
 */
public enum Segment
{
    ZERO(0), ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5), SIX(6), SEVEN(7), EIGHT(8), NINE(9),
    TEN(10), ELEVEN(11), TWELVE(12), THIRTEEN(13), FOURTEEN(14), FIFTEEN(15), SIXTEEN(16),
    /**
     * Declaration order sets the ordinals. Ordinal equals value only from ZERO to TWENTY, so
     * OUTERBULL's ordinal is 21, not 25, and BULL's is 22.
     */
    SEVENTEEN(17), EIGHTEEN(18), NINETEEN(19), TWENTY(20), OUTERBULL(25), BULL(50);

    private final int value;

    Segment(int value)
    {
        this.value = value;
    }

    /**
     * The points of a single in this segment; 25 for the outer bull and 50 for the bull.
     */
    public int getValue()
    {
        return value;
    }

    /**
     * Same as getValue, the number stored in the database.
     */
    public int getNumber()
    {
        return value;
    }

    /**
     * The segment with the given value, or null.
     */
    public static Segment fromNumber(int number)
    {
        // The lookup is done in ScoreUtils, not by scanning values() here.
        return ScoreUtils.getSectorByValue(number);
    }
}
