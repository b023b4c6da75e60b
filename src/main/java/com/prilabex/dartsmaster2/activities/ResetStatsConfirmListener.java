/*
 * Confirm handler for the Double Trouble reset: deletes the player's statistics for every double
 * from the database, then refreshes the display so it shows the emptied figures.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Double Trouble: deletes the player's statistics for every double.
 */
class ResetStatsConfirmListener implements DialogInterface.OnClickListener
{
    final Screen_PracticeMode_DoubleTrouble activity;

    ResetStatsConfirmListener(Screen_PracticeMode_DoubleTrouble activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.db.deleteDoubleTroubleStats(activity.player);
        activity.updateDisplay();
    }
}
