/*
 * List dialog handler for Double Trouble. The picked row becomes the current double, and the miss
 * counter starts again from zero before the screen redraws.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Double Trouble: practises the double picked from the list; positions are indexes into doubles.
 */
class DoubleSelectListener implements DialogInterface.OnClickListener
{
    final Screen_PracticeMode_DoubleTrouble activity;

    DoubleSelectListener(Screen_PracticeMode_DoubleTrouble activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.currentIndex = which;
        activity.missedCount = 0;
        activity.updateDisplay();
    }
}
