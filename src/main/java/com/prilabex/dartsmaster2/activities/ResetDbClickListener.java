/*
 * Serves both as the preference click handler and as the Yes handler of the dialog it builds. The
 * click only asks; the reset runs in onClick. That method reads the three trial counters, closes
 * the connection, deletes the database file, then opens a new DatabaseAccess to write the counters
 * back before showing a confirmation.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.DatabaseHelper;

/**
 * Asks, then puts the database back to its first state: players, teams, statistics, leagues,
 * knockouts and saved games are deleted. The trial counters are kept.
 */
class ResetDbClickListener implements Preference.OnPreferenceClickListener, DialogInterface.OnClickListener {
	final Screen_Preferences preferences;
	ResetDbClickListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}
	public boolean onPreferenceClick(Preference preference) {
		AlertDialog.Builder builder = new AlertDialog.Builder(preferences);
		builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Are you sure?")
				.setMessage("This will delete all your players, teams, statistics, leagues, knockout tournaments and saved games.")
				.setPositiveButton("Yes", this).setNegativeButton("No", null);
		builder.create().show();
		// The reset never happens from the click itself, only from the dialog's Yes, and No has a
		// null handler that just dismisses.
		return false;
	}
	public void onClick(DialogInterface dialog, int id) {
		DatabaseAccess database = new DatabaseAccess(preferences);
		// The counters are read before the file is deleted; otherwise they would be lost with it.
		int cricketPlays = database.getCpSetting();
		int leagues = database.getLeaguesSetting();
		int knockouts = database.getKnockoutTournamentsSetting();
		// This connection is closed before the file is deleted, and a separate one is opened
		// afterwards for the writes.
		database.close();

		// The next open copies the database asset again
		preferences.deleteDatabase(DatabaseHelper.databaseName);
		// This open works on the freshly created database, so the three values are written over
		// its starting contents.
		database = new DatabaseAccess(preferences);
		database.setCricketPlays(cricketPlays);
		database.setLeaguesSetting(leagues);
		database.setKnockoutTournamentsSetting(knockouts);
		database.close();
		preferences.showInfoAlert("Database reset", "The database has been reset.");
	}
}
