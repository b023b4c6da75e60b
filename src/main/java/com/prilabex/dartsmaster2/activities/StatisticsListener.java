package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.stats.DartCounters;

import java.text.DecimalFormat;

/**
 * Shows the player's Bully Bully totals, settings and the share of darts in each bull.
 */
class StatisticsListener implements View.OnClickListener
{
    final Screen_PracticeMode_BullyBully activity;

    StatisticsListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Fields as CommitWagerListener fills them.
        DartCounters settings = activity.settings;
        // With no darts thrown yet both percentages are 0.
        double darts = Math.max(1, settings.getScore140s());
        DecimalFormat formatter = new DecimalFormat("#.#");
        activity.showDialog("Bully Bully statistics",
                "Points: <b>" + settings.getScore26s() +
                "</b><br />Most points: <b>" + settings.getDoubleHits() +
                "</b><br />Least points: <b>" + settings.getBusts() +
                "</b><br />Darts thrown: <b>" + settings.getScore140s() +
                "</b><br />Bulls: <b>" + settings.getScore60s() + " (" + formatter.format(settings.getScore60s() / darts * 100) + "%)" +
                "</b><br />Outer bulls: <b>" + settings.getScore100s() + " (" + formatter.format(settings.getScore100s() / darts * 100) + "%)" +
                "</b><br />Bull multiplier: <b>x " + settings.getTrebleHits() +
                "</b><br />Outer bull multiplier: <b>x " + settings.getBulls() +
                "</b><br />Wager: <b>" + settings.getMisses() + "</b>", null);
    }
}
