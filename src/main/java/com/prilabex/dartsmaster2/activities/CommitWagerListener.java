package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.stats.DartCounters;

/**
 * Ends a round of three darts: the round's winnings are added to the points and the wager is taken
 * off, so a round without a hit loses the wager. The totals are then saved.
 */
class CommitWagerListener implements View.OnClickListener
{
    final Screen_PracticeMode_BullyBully activity;

    CommitWagerListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // As in the screen: score26s holds the points, misses the wager, score140s the darts,
        // score60s the bulls, score100s the outer bulls, doubleHits the most and busts the least points.
        DartCounters settings = activity.settings;
        settings.setScore26s(settings.getScore26s() + activity.computeRoundPoints() - settings.getMisses());
        settings.setScore140s(settings.getScore140s() + 3);
        settings.setScore60s(settings.getScore60s() + activity.bullHits);
        settings.setScore100s(settings.getScore100s() + activity.outerbullHits);
        settings.setDoubleHits(Math.max(settings.getDoubleHits(), settings.getScore26s()));
        settings.setBusts(Math.min(settings.getBusts(), settings.getScore26s()));
        activity.database.saveBullyBullyStats(settings);
        activity.resetRound();
        activity.updateDisplay();
    }
}
