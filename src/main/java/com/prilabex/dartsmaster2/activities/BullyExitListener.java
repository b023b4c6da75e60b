/*
 * Closes the Bully Bully screen through finish; this listener saves nothing.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Leaves Bully Bully; the totals are saved after every round.
 */
class BullyExitListener implements View.OnClickListener
{
    final Screen_PracticeMode_BullyBully activity;

    BullyExitListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
