/*
 * Runnable that advances the cricket screen's turn, passing the currently active team to
 * advanceTurn each time it runs.
 */
package com.prilabex.dartsmaster2.activities;

class CricketRefreshTask implements Runnable
{
    final Screen_InGame_Cricket cricket;

    CricketRefreshTask(Screen_InGame_Cricket c)
    {
        super();
        this.cricket = c;
    }

    @Override
    public void run()
    {
        cricket.advanceTurn(cricket.getActiveTeam());
    }
}
