/*
 * Runnable that refreshes the round-the-clock turn for the screen's active team each time it runs.
 */
package com.prilabex.dartsmaster2.activities;

class RoundClockRefreshTask implements Runnable
{
    final Screen_InGame_RoundTheClock activity;

    RoundClockRefreshTask(Screen_InGame_RoundTheClock roundTheClock)
    {
        super();
        
        this.activity = roundTheClock;
    }

    @Override
    public void run()
    {
        activity.refreshTurn(activity.getActiveTeam());
    }
}
