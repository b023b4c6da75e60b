/*
 * Click listener that ends a Bully Bully round. It folds the round into the screen's
 * BullyBullyStats, saves them through the screen's database, then clears the round and redraws.
 * Each commit counts as three darts.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.stats.BullyBullyStats;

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
        BullyBullyStats settings = activity.settings;
        // With 10 points, a wager of 5 and round winnings of 12, the points become 10 + 12 - 5 =
        // 17; with no winnings they become 5.
        settings.setTotalPoints(settings.getTotalPoints() + activity.computeRoundPoints() - settings.getWager());
        // Always adds three darts, however many hits were touched.
        settings.setTotalDartsThrown(settings.getTotalDartsThrown() + 3);
        settings.setTotalBulls(settings.getTotalBulls() + activity.bullHits);
        settings.setTotalOuterBulls(settings.getTotalOuterBulls() + activity.outerbullHits);
        // Compared after the new total is set, so the most and least points follow the running
        // balance.
        settings.setMaxPoints(Math.max(settings.getMaxPoints(), settings.getTotalPoints()));
        settings.setLeastPoints(Math.min(settings.getLeastPoints(), settings.getTotalPoints()));
        activity.database.saveBullyBullyStats(settings);
        // The round is reset only after saving, so the saved bulls include this round's hits.
        activity.resetRound();
        activity.updateDisplay();
    }
}
