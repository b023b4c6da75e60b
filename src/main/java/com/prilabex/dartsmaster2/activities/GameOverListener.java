/*
 * Yes/no callback whose two methods both call finish on the Bob's 27 screen, ending that activity
 * whichever answer is given.
 */
package com.prilabex.dartsmaster2.activities;

/**
 * Bob's 27 game over dialog: the statistics are already saved, so either button leaves the game.
 */
class GameOverListener implements YesNoCallback
{
    final Screen_PracticeMode_Bobs27 activity;

    GameOverListener(Screen_PracticeMode_Bobs27 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onYes()
    {
        activity.finish();
    }

    @Override
    public void onNo()
    {
        activity.finish();
    }
}
