package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.stats.DartCounters;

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
        DartCounters settings = new DartCounters(activity.database);
        settings.setScore180s(activity.player.getId());
        settings.setTrebleHits(3);
        settings.setBulls(1);
        settings.setScore26s(1000);
        settings.setMisses(activity.defaultWager);
        settings.setDoubleHits(1000);
        settings.setBusts(1000);
        activity.settings = settings;
        activity.database.saveBullyBullyStats(settings);
        activity.resetRound();
        activity.updateDisplay();
    }

    @Override
    public void onConfirm()
    {
    }
}
