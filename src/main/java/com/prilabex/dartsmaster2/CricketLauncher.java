/*
 * Builds the launch intent for the cricket game screen and a message with the cricket trial plays
 * left, read from default shared preferences.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prilabex.dartsmaster2.activities.Screen_InGame_Cricket;
import com.prilabex.dartsmaster2.social.TeamManager;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

public class CricketLauncher {

    public static Intent createCricketIntent(Context context) {
        Intent intent = new Intent(context, Screen_InGame_Cricket.class);
        // The teams are read from TeamManager when the intent is built, so later changes there are
        // not seen by this intent.
        intent.putExtra("teams", TeamManager.getTeams());

        return intent;
    }

    public static String getRemainingCricketPlays(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Calculate remaining plays
        int cricketPlays = prefs.getInt("cp", 0);
        // The count under key cp is not capped, so a limit of 5 with 7 recorded plays gives -2.
        int remainingPlays = UnlockManager.cricketTrialLimit - cricketPlays;

        // The message repeats the limit and points to the main-menu unlock screen.
        return "Remaining Cricket plays: " + remainingPlays + ".\n\n" +
                "You get " + UnlockManager.cricketTrialLimit + " free plays. " +
                "Unlimited Cricket plays can be unlocked through the " +
                "'Unlock Content' screen on the main menu.";
    }
}
