/*
 * Builds an HTML-style report from the per-double records the database returns and shows it in the
 * screen's dialog with no callback. Each row gives the double's label from DartThrow.describe, the
 * formatted percentage in bold, and successes over attempts.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.stats.CheckoutStats;
import com.prilabex.dartsmaster2.throwing.DartThrow;
import com.prilabex.dartsmaster2.throwing.Ring;

import java.util.ArrayList;

/**
 * Double Trouble: lists the player's doubles by hit rate, weakest first.
 */
class DoubleTroubleStatisticsListener implements View.OnClickListener
{
    final Screen_PracticeMode_DoubleTrouble activity;

    DoubleTroubleStatisticsListener(Screen_PracticeMode_DoubleTrouble activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ArrayList segments = activity.db.getDoubleTroubleSegments(activity.player);
        StringBuilder text = new StringBuilder();
        for (Object segment : segments)
        {
            CheckoutStats stats = (CheckoutStats) segment;
            // getLastDart gives the segment number, and Ring.DOUBLE makes it a double. Example: a
            // record with 3 successes in 12 attempts prints its label, its percentage in bold,
            // then (3 / 12).
            text.append(DartThrow.create(Ring.DOUBLE, stats.getLastDart()).describe())
                    .append(": <b>").append(stats.getFormattedPercentage()).append("%</b> (")
                    .append(stats.getSuccesses()).append(" / ").append(stats.getAttempts()).append(")<br />");
        }
        // An empty result still opens the dialog, with a placeholder line instead of rows.
        if (segments.isEmpty())
        {
            text.append("No doubles thrown yet.");
        }
        activity.showDialog("Statistics", text.toString(), null);
    }
}
