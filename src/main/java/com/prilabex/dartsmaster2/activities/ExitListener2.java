package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Leaves 170 Out.
 */
class ExitListener2 implements View.OnClickListener
{
    final Screen_PracticeMode_OneSeventy activity;

    ExitListener2(Screen_PracticeMode_OneSeventy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
