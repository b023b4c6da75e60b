/*
 * Delayed task for the 170 Out screen. performClick runs the enter button's own listener, so the
 * keypad opens the same way as a manual tap.
 */
package com.prilabex.dartsmaster2.activities;

/**
 * Opens the keypad by pressing Enter score, after the delay set by the screen.
 */
class KeypadDelayRunnable implements Runnable
{
    final Screen_PracticeMode_OneSeventy activity;

    KeypadDelayRunnable(Screen_PracticeMode_OneSeventy activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.enterScoreButton.performClick();
    }
}
