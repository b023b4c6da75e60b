/*
 * One click handler serves both share buttons. The Facebook button's id selects Facebook, and any
 * other view it is attached to falls through to Twitter, so it belongs only on those two buttons.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.R;

import org.brickred.socialauth.android.SocialAuthAdapter;

/**
 * Point Frenzy: shares the chart on the provider of the tapped button.
 */
class PointFrenzyShareListener implements View.OnClickListener
{
    final Screen_PracticeMode_PointFrenzy activity;

    PointFrenzyShareListener(Screen_PracticeMode_PointFrenzy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_screen_pointfrenzy_facebook)
        {
            activity.share(SocialAuthAdapter.Provider.FACEBOOK);
        }
        else
        {
            activity.share(SocialAuthAdapter.Provider.TWITTER);
        }
    }
}
