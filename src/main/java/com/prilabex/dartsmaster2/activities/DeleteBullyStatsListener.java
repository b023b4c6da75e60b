/*
 * Yes/no callback for the Bully Bully reset. On yes it removes the stored record and builds a new
 * one from fixed values plus the screen's defaultWager. It saves that record, installs it as the
 * screen's settings and redraws. No leaves everything as it was.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.stats.BullyBullyStats;

/**
 * Deletes the player's Bully Bully record and starts again from the settings a new player gets.
 */
class DeleteBullyStatsListener implements YesNoCallback
{
    final Screen_PracticeMode_BullyBully activity;

    DeleteBullyStatsListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void onYes()
    {
        activity.database.deleteBullyBullyStats(activity.player);
        // The same first values as the screen's onCreate gives a new record.
        BullyBullyStats settings = new BullyBullyStats(activity.database);
        settings.setPlayerId(activity.player.getId());
        settings.setBullMultiplier(3);
        settings.setOuterbullMultiplier(1);
        settings.setTotalPoints(1000);
        settings.setWager(activity.defaultWager);
        settings.setMaxPoints(1000);
        settings.setLeastPoints(1000);
        // Assigned before resetRound and updateDisplay, so any later read of activity.settings
        // sees the new record and not the deleted one.
        activity.settings = settings;
        activity.database.saveBullyBullyStats(settings);
        activity.resetRound();
        activity.updateDisplay();
    }

    @Override
    public void onNo()
    {
    }
}
