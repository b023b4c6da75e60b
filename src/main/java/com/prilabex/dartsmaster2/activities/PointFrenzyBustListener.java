/*
 * Bust callback from the Point Frenzy keypad dialog. It ignores the busted player and only shows a
 * toast, so the game state is left as it was.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.Selectable;
import com.prilabex.dartsmaster2.dialog.BustListener;

/**
 * Point Frenzy: the keypad refused a score no visit can make; it stays open for another.
 */
class PointFrenzyBustListener implements BustListener
{
    final Screen_PracticeMode_PointFrenzy activity;

    PointFrenzyBustListener(Screen_PracticeMode_PointFrenzy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBust(Selectable bustedPlayer)
    {
        activity.showToast("That score can't be made with three darts.");
    }
}
