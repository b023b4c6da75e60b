/*
 * Enter score button handler that passes the click to the Point Frenzy screen's showKeypad without
 * using the clicked view.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Point Frenzy: opens the keypad for the next visit.
 */
class PointFrenzyEnterScoreListener implements View.OnClickListener
{
    final Screen_PracticeMode_PointFrenzy activity;

    PointFrenzyEnterScoreListener(Screen_PracticeMode_PointFrenzy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showKeypad();
    }
}
