/*
 * Works on a list of Integer visit scores that it reads but never changes. The caller supplies the
 * number of darts thrown alongside the list. Each band total is a count over an inclusive range,
 * and the average scales the points per dart up to three darts.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Point Frenzy totals from the visit scores: visits of 100 to 139, 140 to 179 and 180, and the
 * three-dart average.
 */
class PointFrenzyStatistics
{
    final ArrayList scores;
    final int darts;

    PointFrenzyStatistics(Context context, ArrayList scores, int darts)
    {
        this.scores = scores;
        this.darts = darts;
    }

    /**
     * Both ends are inclusive, so 140 counts toward 140 to 179 and not toward 100 to 139. Every
     * element must be an Integer or the cast throws ClassCastException.
     */
    private int count(int from, int to)
    {
        int count = 0;
        for (Object score : scores)
        {
            if ((Integer) score >= from && (Integer) score <= to)
            {
                count++;
            }
        }
        return count;
    }

    int getOneHundreds()
    {
        return count(100, 139);
    }

    int getOneForties()
    {
        return count(140, 179);
    }

    int getOneEighties()
    {
        return count(180, 180);
    }

    /**
     * At most one decimal, for example "86.7"; 0 before any visit.
     */
    String getThreeDartAverage()
    {
        int total = 0;
        for (Object score : scores)
        {
            total += (Integer) score;
        }
        // Total per dart times three: 250 points over 6 darts gives 125. A dart count of zero
        // takes the 0 branch rather than dividing by zero.
        return new DecimalFormat("#.#").format(darts == 0 ? 0 : total * 3.0 / darts);
    }
}
