/*
 * End turn button handler for the round the clock screen: it clears the turn's dart count, plays
 * the swoosh sound and asks the screen to end the turn, passing the active team outside practice
 * and null in practice.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class RoundClockEndTurnListener implements View.OnClickListener
{
    final Screen_InGame_RoundTheClock activity;
    
    RoundClockEndTurnListener(Screen_InGame_RoundTheClock aScreen_InGame_RoundTheClock)
    {
        super();
        this.activity = aScreen_InGame_RoundTheClock;
    }

    /**
     * Ends the turn early. The dart count goes back to zero before the refresh, and single player
     * passes no team.
     */
    public void onClick(View arg0)
    {
        activity.turnDarts = 0;
        activity.playSound(activity.swooshSound);
        if (!activity.practiceMode)
        {
            activity.refreshTurn(activity.getActiveTeam());
        } else
        {
            activity.refreshTurn(null);
        }
    }
}
