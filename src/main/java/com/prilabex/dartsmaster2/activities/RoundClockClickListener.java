/*
 * Counts one dart per button press on the round-the-clock screen: the hit button adds a hit, any
 * other button adds a miss, and then the display updates. If the game is over it ends with no shot
 * sound. Otherwise every third dart resets the turn count and refreshes the turn, using the active
 * team or null in practice mode.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class RoundClockClickListener implements View.OnClickListener
{
    final Screen_InGame_RoundTheClock activity;

    RoundClockClickListener(Screen_InGame_RoundTheClock aScreen_InGame_RoundTheClock)
    {
        super();
        
        this.activity = aScreen_InGame_RoundTheClock;
    }

    public void onClick(View arg0)
    {
        activity.turnDarts++;

        // Count a hit or a miss
        if (arg0 == activity.hitButton)
        {
            activity.hits += 1;
        } else
        {
            activity.misses += 1;
        }

        activity.updateDisplay();

        // Check for end of game
        if (activity.isGameOver())
        {
            activity.endGame();
        } else
        {
            // Check if turn needs to be updated
            if (activity.turnDarts == 3)
            {
                // Reset to zero before refreshing, so turnDarts cycles 1, 2, 3 within each turn.
                activity.turnDarts = 0;
                if (!activity.practiceMode)
                {
                    activity.refreshTurn(activity.getActiveTeam());
                } else
                {
                    activity.refreshTurn(null);
                }

            }

            activity.playSound(activity.rtcShotSound);
        }
    }
}
