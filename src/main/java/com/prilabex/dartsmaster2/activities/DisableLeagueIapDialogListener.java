/*
 * Handles a dialog button by storing false under "showOneOffCreateInfiniteLeaguesIAP" in the
 * default SharedPreferences. The which argument is not read, so every button this listener is
 * attached to has the same effect.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class DisableLeagueIapDialogListener implements DialogInterface.OnClickListener
{

    final Screen_CreateLeague screen; 
    DisableLeagueIapDialogListener(Screen_CreateLeague screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(DialogInterface dialog, int which) 
    {
        SharedPreferences.Editor leagueIAP = PreferenceManager.getDefaultSharedPreferences(screen.getBaseContext()).edit();
        leagueIAP.putBoolean("showOneOffCreateInfiniteLeaguesIAP", false);
        // commit() writes synchronously before onClick returns.
        leagueIAP.commit();                    
    }
    
}
