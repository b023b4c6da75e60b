/*
 * A YesNoCallback for the Bob's 27 help dialog that writes showOneOffBobs27 into the default
 * shared preferences, whichever answer is given.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Either button of the Bob's 27 help stores false so the help isn't shown again on start.
 */
class BobsHelpDismissListener implements YesNoCallback
{
    final Screen_PracticeMode_Bobs27 activity;

    BobsHelpDismissListener(Screen_PracticeMode_Bobs27 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onYes()
    {
        SharedPreferences.Editor e =
         PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).edit();
        e.putBoolean("showOneOffBobs27", false);
        // commit writes synchronously, so the flag is stored before the callback returns.
        e.commit();
    }

    @Override
    public void onNo()
    {
        onYes();
    }
}
