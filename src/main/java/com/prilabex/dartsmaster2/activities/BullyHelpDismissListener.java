/*
 * A YesNoCallback for the Bully Bully help dialog that writes showOneOffBullyBullyHelp into the
 * default shared preferences, whichever answer is given.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Either button of the Bully Bully help stores false so the help isn't shown again on start.
 */
class BullyHelpDismissListener implements YesNoCallback
{
    final Screen_PracticeMode_BullyBully activity;

    BullyHelpDismissListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void onYes()
    {
        SharedPreferences.Editor e =
         PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).edit();
        e.putBoolean("showOneOffBullyBullyHelp", false);
        // commit writes synchronously, so the flag is stored before the callback returns.
        e.commit();
    }

    @Override
    public void onNo()
    {
        onYes();
    }
}
