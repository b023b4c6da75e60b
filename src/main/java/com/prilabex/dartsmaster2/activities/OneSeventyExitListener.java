/*
 * Exit button handler that calls finish on the 170 Out screen and saves nothing itself.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Leaves 170 Out.
 */
class OneSeventyExitListener implements View.OnClickListener
{
    final Screen_PracticeMode_OneSeventy activity;

    OneSeventyExitListener(Screen_PracticeMode_OneSeventy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
