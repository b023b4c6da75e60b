/*
 * Calls resetRound and then updateDisplay on the Bully Bully screen; nothing is saved and no darts
 * are counted.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Clears the hits touched in this round; the wager stays.
 */
class ClearWagerListener implements View.OnClickListener
{
    final Screen_PracticeMode_BullyBully activity;

    ClearWagerListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Must come before updateDisplay so the screen shows the cleared round.
        activity.resetRound();
        activity.updateDisplay();
    }
}
