/*
 * Static darts scoring helpers that classify a remaining score and turn a segment and ring into
 * points. getCheckoutKind relies on isCheckoutScore, and isNoScore relies on isBogeyNumber. No
 * method keeps state.
 */
package com.prilabex.dartsmaster2.social;

import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

import java.util.Arrays;
import java.util.List;

public class ScoreUtils {

    public static boolean isDoubleValue(int score) {
        // True only for even scores up to 40 or exactly 50, so 36 passes while 37 and 42 do not.
        if ((score <= 40 && score % 2 == 0) || (score == 50)) {
            return true;
        }
        return false;

    }
    
    public static boolean isCheckoutScore(int score) {
        Integer[] noFinishNums = { 169, 168, 166, 165, 163, 162, 159 };
        // Accepts 2 to 170 inclusive, minus the listed values, so 1, 171 and 169 are all rejected.
        if (score <= 170 && score > 1 && !Arrays.asList(noFinishNums).contains(score)) {
            return true;
        }
        return false;
    }

    public static boolean isBogeyNumber(int score) {
        List bogeyNumbers = Arrays.asList(new Integer[] { 163, 166, 169, 172, 173, 175, 176, 178, 179 });
        return bogeyNumbers.contains(score);
    }
    
    public static boolean isNoScore(int score) {
        if (score > 180 || isBogeyNumber(score)) {
            return true;
        }
        return false;
    }

    // Returns 1, 2 or 3 for a checkout score, or -1 when the score cannot be checked out.
    public static int getCheckoutKind(int chkVal) {
        // The default of 2 covers the remaining checkouts. For example, 60 lies in 41..100 and
        // stays 2, 40 is even and below 41 so it becomes 1, 50 becomes 1, 99 and 120 become 3, and
        // 169 gives -1.
        int returnCode = 2;
        if (!isCheckoutScore(chkVal)) {
            returnCode = -1;
        } else if (((chkVal <= 170) && (chkVal >= 101)) || (chkVal == 99)) {
            returnCode = 3;
        } else if (!((chkVal <= 100) && (chkVal >= 41) && (chkVal != 99) && (chkVal != 50))
                && ((chkVal <= 40 && chkVal % 2 == 0) || (chkVal == 50))) {
            returnCode = 1;
        }
        return returnCode;
    }

    /**
     * Returns the first Segment in declaration order whose value matches, or null when none does.
     */
    public static Segment getSectorByValue(int sectorValue) {
        Segment sectors[] = Segment.values();
        for (Segment sector : sectors) {
            if (sector.getValue() == sectorValue)
                return sector;
        }
        return null;
    }

    public static int getSegmentScore(Segment segment, Ring ring) {
        int score = 0;
        // Both bull segments ignore the ring. Otherwise a segment of value 20 in the TREBLE ring
        // scores 60, and ring must not be null here because switch on a null enum throws.
        if (segment == Segment.OUTERBULL) {
            score = 25;
        } else if (segment == Segment.BULL) {
            score = 50;
        } else {
            int multiplier = 1;
            switch (ring) {
            case DOUBLE:
                multiplier = 2;
                break;
            case TREBLE:
                multiplier = 3;
                break;
            default:
                multiplier = 1;
                break;
            }
            score = segment.getValue() * multiplier;
        }
        return score;
    }
}
