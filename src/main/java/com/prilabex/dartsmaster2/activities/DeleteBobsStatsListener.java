/*
 * Yes/no callback for Bob's 27. On yes it deletes the stored record through the screen's database.
 * It then replaces the screen's overallStats with a new HitPercentage tied to the same player. No
 * does nothing.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.stats.HitPercentage;

/**
 * Deletes the player's stored Bob's 27 statistics. The lifetime record starts again empty, so the
 * next round does not save the old totals back.
 */
class DeleteBobsStatsListener implements YesNoCallback
{
    final Screen_PracticeMode_Bobs27 activity;

    DeleteBobsStatsListener(Screen_PracticeMode_Bobs27 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onYes()
    {
        activity.database.deleteBobs27Stats(activity.player);
        // Replaced at once, so the screen never keeps the deleted totals in memory.
        activity.overallStats = new HitPercentage(activity.database);
        // The bulls field holds the player id, as in the screen's onCreate.
        activity.overallStats.setPlayerId(activity.player.getId());
    }

    @Override
    public void onNo()
    {
    }
}
