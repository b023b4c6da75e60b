/*
 * Click listener holding the Bob's 27 screen and calling its openOptionsMenu.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * The More... button of Bob's 27 opens the options menu.
 */
class BobsMoreListener implements View.OnClickListener
{
    final Screen_PracticeMode_Bobs27 activity;

    BobsMoreListener(Screen_PracticeMode_Bobs27 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openOptionsMenu();
    }
}
