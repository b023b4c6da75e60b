/*
 * Button handler that opens the Bully Bully screen's options menu, giving the More... button touch
 * access to the same items.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * The More... button of Bully Bully opens the options menu.
 */
class MoreBullyListener implements View.OnClickListener
{
    final Screen_PracticeMode_BullyBully activity;

    MoreBullyListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openOptionsMenu();
    }
}
