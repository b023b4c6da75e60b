/*
 * Confirm handler for the Point Frenzy reset dialog: removes the player's stored scores, empties
 * the activity's in-memory list and redraws, so the chart and totals show no visits without
 * reloading anything.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Point Frenzy: deletes the player's scores and redraws the empty chart.
 */
class PointFrenzyResetListener implements DialogInterface.OnClickListener
{
    final Screen_PracticeMode_PointFrenzy activity;

    PointFrenzyResetListener(Screen_PracticeMode_PointFrenzy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.db.deletePointFrenzyScores(activity.player);
        activity.scores.clear();
        activity.updateGraph();
    }
}
