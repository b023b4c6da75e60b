/*
 * Button handler that passes a click straight to the in-game cricket screen's advanced statistics
 * view.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class CricketAdvancedStatsListener implements View.OnClickListener
{
    /**
     * The screen to show stats for, fixed at construction.
     */
    final Screen_InGame_Cricket cricket;

    CricketAdvancedStatsListener(Screen_InGame_Cricket c)
    {
        super();
        this.cricket = c;
    }

    /**
     * All handling lives in showAdvancedStats, and the clicked view is not passed on.
     */
    public void onClick(View arg0)
    {
        cricket.showAdvancedStats();
    }
}
