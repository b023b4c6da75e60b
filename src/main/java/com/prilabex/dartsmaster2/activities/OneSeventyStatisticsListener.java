/*
 * Loads the player's saved 170 Out results from the database and shows each one as HTML-style text
 * in the screen's dialog. A row holds an optional timestamp, the darts in bold, the checkout
 * percentage and the visit scores.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.stats.GameSessionSummary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 170 Out: lists the player's saved sessions, best checkout percentage first.
 */
class OneSeventyStatisticsListener implements View.OnClickListener
{
    final Screen_PracticeMode_OneSeventy activity;

    OneSeventyStatisticsListener(Screen_PracticeMode_OneSeventy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ArrayList results = activity.db.getPracticeModeResults(activity.player.getId());
        // Built once and reused for every row; minutes are the finest unit shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder text = new StringBuilder();
        for (Object item : results)
        {
            GameSessionSummary result = (GameSessionSummary) item;
            // Rows with no date skip the timestamp and start with the dart count.
            if (result.getDate() != null)
            {
                text.append(format.format(result.getDate().getTime())).append(": ");
            }
            text.append("<b>").append(result.getDartsThrown()).append("</b> darts, checkout <b>")
                    .append(result.formatCheckoutPercent()).append("%</b><br />")
                    .append(result.getScores()).append("<br /><br />");
        }
        // An empty list still shows the dialog, with a placeholder line.
        if (results.isEmpty())
        {
            text.append("No checkouts saved yet.");
        }
        activity.showDialog("170 Out statistics", text.toString(), null);
    }
}
