/*
 * When its dialog button is pressed, records that the one-off cricket first-time help should not
 * appear again. It does this by writing false under that key in the default shared preferences.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class FirstTimeHelpDismissListener implements DialogInterface.OnClickListener
{
    final Screen_InGame_Cricket activity;

    FirstTimeHelpDismissListener(Screen_InGame_Cricket aScreen_InGame_Cricket)
    {
        super();
        this.activity = aScreen_InGame_Cricket;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        SharedPreferences.Editor e =
         PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).edit();
        e.putBoolean("showOneOffCricketFirstTimeHelp", false);
        // commit writes synchronously, so the flag is stored before the handler returns.
        e.commit();
    }
}
