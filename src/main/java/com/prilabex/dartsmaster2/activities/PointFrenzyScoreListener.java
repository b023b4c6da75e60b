/*
 * Receives each score from the score dialog. It saves the score for the player, appends it to the
 * activity's list and redraws, so the stored scores and the shown scores stay in step.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.dialog.ScoreListener;

/**
 * Point Frenzy: stores a visit's score and redraws the chart and totals.
 */
class PointFrenzyScoreListener implements ScoreListener
{
    final Screen_PracticeMode_PointFrenzy activity;

    PointFrenzyScoreListener(Screen_PracticeMode_PointFrenzy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScoreEntered(int enteredScore)
    {
        activity.db.insertPointFrenzyScore(activity.player, enteredScore);
        activity.scores.add(enteredScore);
        activity.updateGraph();
    }
}
