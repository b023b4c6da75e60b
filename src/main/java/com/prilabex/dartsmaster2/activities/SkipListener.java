/*
 * Serves as a button listener that delegates to the practice screen's nextDouble, where the new
 * double is chosen.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Double Trouble: moves on to another random double.
 */
class SkipListener implements View.OnClickListener
{
    final Screen_PracticeMode_DoubleTrouble activity;

    SkipListener(Screen_PracticeMode_DoubleTrouble activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.nextDouble();
    }
}
