/*
 * Button handler that opens the Double Trouble screen's options menu, giving the More... button
 * the same menu the screen builds for its options.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * The More... button of Double Trouble opens the options menu.
 */
class DoubleTroubleMoreListener implements View.OnClickListener
{
    final Screen_PracticeMode_DoubleTrouble activity;

    DoubleTroubleMoreListener(Screen_PracticeMode_DoubleTrouble activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openOptionsMenu();
    }
}
