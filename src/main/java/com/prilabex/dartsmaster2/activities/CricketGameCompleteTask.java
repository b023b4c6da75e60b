/*
 * Wraps the cricket screen's game-completion step in a Runnable so it can be posted or run later.
 */
package com.prilabex.dartsmaster2.activities;

class CricketGameCompleteTask implements Runnable
{
    final Screen_InGame_Cricket cricket;

    CricketGameCompleteTask(Screen_InGame_Cricket c)
    {
        super();
        this.cricket = c;
    }

    /**
     * Ends the cricket game whenever this task is run.
     */
    public void run()
    {
        cricket.onGameCompleted();
    }
}
