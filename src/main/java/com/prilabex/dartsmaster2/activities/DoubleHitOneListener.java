/*
 * Button handler on the Bob's 27 screen that reports one hit. registerHits does the scoring and
 * moves on; this class only supplies the count.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Bob's 27: the double was hit with 1 of the round's three darts.
 */
class DoubleHitOneListener implements View.OnClickListener
{
    final Screen_PracticeMode_Bobs27 activity;

    DoubleHitOneListener(Screen_PracticeMode_Bobs27 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.registerHits(1);
    }
}
