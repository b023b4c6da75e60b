/*
 * Handles Bully Bully's set-wager button. It parses the wager box and checks the value against the
 * points held in settings. On success it saves the stats and refreshes the display; otherwise it
 * shows a toast.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Sets the wager from the wager box. It must be at least 1 and no more than the points held.
 */
class SetWagerListener implements View.OnClickListener
{
    final Screen_PracticeMode_BullyBully activity;

    SetWagerListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        int wager;
        try
        {
            wager = Integer.parseInt(activity.wagerInput.getText().toString().trim());
        }
        catch (NumberFormatException e)
        {
            // Blank or non-numeric text becomes 0, which fails the range check below and so leads
            // to the toast.
            wager = 0;
        }
        // With 50 points held, 50 is accepted and 51 is rejected.
        if (wager >= 1 && wager <= activity.settings.getTotalPoints())
        {
            activity.settings.setWager(wager);
            activity.database.saveBullyBullyStats(activity.settings);
            activity.updateDisplay();
        }
        else
        {
            activity.showToast("You can wager from 1 to " + activity.settings.getTotalPoints() + " points.");
        }
    }
}
