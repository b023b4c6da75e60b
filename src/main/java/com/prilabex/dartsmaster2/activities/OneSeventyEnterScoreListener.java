/*
 * Button handler that passes the click to the 170 Out screen's showKeypad without using the
 * clicked view.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * 170 Out: opens the keypad for the next visit.
 */
class OneSeventyEnterScoreListener implements View.OnClickListener
{
    final Screen_PracticeMode_OneSeventy activity;

    OneSeventyEnterScoreListener(Screen_PracticeMode_OneSeventy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showKeypad();
    }
}
