/*
 * Turns off the one-off cricket scoring tip when its dialog button is pressed. It writes false
 * under the key that showScoringHelp checks, in the default shared preferences.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ScoringHelpDismissListener implements DialogInterface.OnClickListener
{
    final CricketScoreClickListener parent;

    ScoringHelpDismissListener(CricketScoreClickListener aOnClickListener)
    {
        super();
        this.parent = aOnClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        SharedPreferences.Editor e =
         PreferenceManager.getDefaultSharedPreferences(parent.cricket.getBaseContext()).edit();
        e.putBoolean("showOneOffCricketScoringHelp", false);
        // commit saves synchronously, so the tip stays hidden from the next score onward.
        e.commit();
    }
}
