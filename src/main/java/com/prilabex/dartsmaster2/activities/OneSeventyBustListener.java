/*
 * Bust callback from the keypad dialog on the 170 Out screen. It ignores the busted player and
 * only shows a toast, leaving the score and history as they were.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.Selectable;
import com.prilabex.dartsmaster2.dialog.BustListener;

/**
 * 170 Out: the keypad refused a score no visit can make; it stays open for another.
 */
class OneSeventyBustListener implements BustListener
{
    final Screen_PracticeMode_OneSeventy activity;

    OneSeventyBustListener(Screen_PracticeMode_OneSeventy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBust(Selectable bustedPlayer)
    {
        activity.showToast("That score can't be made with three darts.");
    }
}
