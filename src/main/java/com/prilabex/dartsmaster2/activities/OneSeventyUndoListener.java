/*
 * Reverses what OneSeventyScoreListener records for one visit.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * 170 Out: takes back the last visit.
 */
class OneSeventyUndoListener implements View.OnClickListener
{
    final Screen_PracticeMode_OneSeventy activity;

    OneSeventyUndoListener(Screen_PracticeMode_OneSeventy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The last history entry is what was subtracted, including 0 for a bust, so adding it back
        // restores the earlier remaining score.
        activity.remainingScore += (Integer) activity.history.remove(activity.history.size() - 1);
        activity.dartsThrown -= 3;
        activity.throwCount--;
        activity.updateDisplay();
    }
}
