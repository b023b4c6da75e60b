/*
 * Backs up the app database from the preferences screen. It first checks that external storage is
 * writable, then asks before overwriting an existing backup, and otherwise calls the screen's
 * backupDatabase directly.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.os.Environment;
import android.preference.Preference;

import java.io.File;

class BackupDatabaseClickListener implements
		Preference.OnPreferenceClickListener {

	final Screen_Preferences preferences;

	BackupDatabaseClickListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}

	public boolean onPreferenceClick(Preference preference) {

		// If external storage cannot be written to, no backup is attempted and an error alert is
		// shown instead.
		if (Environment.getExternalStorageDirectory().canWrite()) {

			// If a dartsmasterpro entry already exists in the storage root, a confirmation dialog
			// opens; "Yes" runs the backup through BackupOverwriteListener and "No" does nothing.
			if (new File(Environment.getExternalStorageDirectory() + "//dartsmasterpro")
					.exists()) {
				AlertDialog.Builder adb = new AlertDialog.Builder(
						preferences);
				adb.setTitle("Database already exists, overwrite?")
						.setMessage(
								"A database already exists in this location, would you like to overwrite it?")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("Yes",
								new BackupOverwriteListener(this))
						.setNegativeButton("No", null);
				adb.create().show();
			} else {
				preferences.backupDatabase();
			}

		} else {
			preferences
					.showErrorAlert(
							"No external storage",
							"There is no external storage to back up to (e.g SD card). Please add external storage to backup the database.");
		}
		// Returning false means the click is not marked as handled, so the preference framework
		// treats it as usual.
		return false;
	}

}
