/*
 * Miss button for Double Trouble. It logs a failed three-dart attempt on the current double,
 * counts the miss and redraws, and stays on the same double.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Double Trouble: three darts missed the double, so its attempts grow by 3.
 */
class DoubleTroubleMissedListener implements View.OnClickListener
{
    final Screen_PracticeMode_DoubleTrouble activity;

    DoubleTroubleMissedListener(Screen_PracticeMode_DoubleTrouble activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.db.recordDoubleTroubleThrow(activity.player, activity.currentDouble().getNumber(), 3, false);
        // DoubleSelectListener sets this back to 0.
        activity.missedCount++;
        activity.updateDisplay();
    }
}
