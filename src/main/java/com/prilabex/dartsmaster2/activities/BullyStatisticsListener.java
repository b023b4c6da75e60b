/*
 * Reads the totals and settings from the screen's BullyBullyStats and formats them into one dialog
 * message; nothing is changed or saved. The bull and outer bull shares are each divided by the
 * darts thrown.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.stats.BullyBullyStats;

import java.text.DecimalFormat;

/**
 * Shows the player's Bully Bully totals, settings and the share of darts in each bull.
 */
class BullyStatisticsListener implements View.OnClickListener
{
    final Screen_PracticeMode_BullyBully activity;

    BullyStatisticsListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Fields as CommitWagerListener fills them.
        BullyBullyStats settings = activity.settings;
        // With no darts thrown yet both percentages are 0.
        double darts = Math.max(1, settings.getTotalDartsThrown());
        // The pattern #.# rounds to one decimal, so 7 bulls in 30 darts is 23.333… percent and
        // shows as 23.3.
        DecimalFormat formatter = new DecimalFormat("#.#");
        // The message is built with bold and line-break tags, and null is passed as the last
        // argument.
        activity.showDialog("Bully Bully statistics",
                "Points: <b>" + settings.getTotalPoints() +
                "</b><br />Most points: <b>" + settings.getMaxPoints() +
                "</b><br />Least points: <b>" + settings.getLeastPoints() +
                "</b><br />Darts thrown: <b>" + settings.getTotalDartsThrown() +
                "</b><br />Bulls: <b>" + settings.getTotalBulls() + " (" + formatter.format(settings.getTotalBulls() / darts * 100) + "%)" +
                "</b><br />Outer bulls: <b>" + settings.getTotalOuterBulls() + " (" + formatter.format(settings.getTotalOuterBulls() / darts * 100) + "%)" +
                "</b><br />Bull multiplier: <b>x " + settings.getBullMultiplier() +
                "</b><br />Outer bull multiplier: <b>x " + settings.getOuterbullMultiplier() +
                "</b><br />Wager: <b>" + settings.getWager() + "</b>", null);
    }
}
