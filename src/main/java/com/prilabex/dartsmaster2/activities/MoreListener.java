package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * The More... button of Double Trouble opens the options menu.
 */
class MoreListener implements View.OnClickListener
{
    final Screen_PracticeMode_DoubleTrouble activity;

    MoreListener(Screen_PracticeMode_DoubleTrouble activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openOptionsMenu();
    }
}
