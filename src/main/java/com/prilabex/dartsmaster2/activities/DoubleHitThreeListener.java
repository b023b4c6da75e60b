/*
 * Button handler on the Bob's 27 screen that reports three hits. registerHits does the scoring and
 * moves on; this class only supplies the count.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Bob's 27: the double was hit with 3 of the round's three darts.
 */
class DoubleHitThreeListener implements View.OnClickListener
{
    final Screen_PracticeMode_Bobs27 activity;

    DoubleHitThreeListener(Screen_PracticeMode_Bobs27 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.registerHits(3);
    }
}
