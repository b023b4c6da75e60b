/*
 * Asks for confirmation before deleting all quick-saved games. "Yes" goes to
 * DeleteGamesConfirmListener and "No" to DialogCancelListener.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.preference.Preference;

class DeleteGamesClickListener implements Preference.OnPreferenceClickListener {
	
	final Screen_Preferences preferences;

	DeleteGamesClickListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}

	public boolean onPreferenceClick(Preference preference) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				preferences);
		// setCancelable(false) stops the back key from closing the dialog, so the user has to pick
		// a button.
		builder.setIcon(android.R.drawable.ic_menu_help)
				.setTitle("Are you sure?")
				.setMessage("This will delete all your saved games.")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DeleteGamesConfirmListener(this))
				.setNegativeButton("No",
						new DialogCancelListener(this));
		builder.create().show();
		// Returning false leaves the click unmarked as handled.
		return false;
	}
}
