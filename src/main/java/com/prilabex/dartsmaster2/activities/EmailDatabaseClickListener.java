/*
 * Backs up the database to external storage, then offers to send the backup file as an email
 * attachment through the system chooser. The recipient, subject and body text are fixed. Any
 * exception thrown during the backup or while building and launching the intent is shown in an
 * error alert instead.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.prilabex.dartsmaster2.stats.DatabaseHelper;

class EmailDatabaseClickListener implements
		Preference.OnPreferenceClickListener {

	final Screen_Preferences preferences;

	EmailDatabaseClickListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}

	public boolean onPreferenceClick(Preference preference) {

		// Back up database
		try {
			// backupDatabaseToSd returns the path of the copy it wrote, and that copy becomes the
			// attachment.
			String path = DatabaseHelper
					.backupDatabaseToSd(preferences);
			// Waits one second on the calling thread before the intent is built.
			Thread.sleep(1000);

			// Create intent
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			// The message/rfc822 type narrows the chooser to apps that handle email messages.
			emailIntent.setType("message/rfc822");
			emailIntent
					.putExtra(
							android.content.Intent.EXTRA_EMAIL,
							new String[] { "developer@mail.example" });
			emailIntent.putExtra(
					android.content.Intent.EXTRA_SUBJECT,
					"Database");
			emailIntent
					.putExtra(Intent.EXTRA_TEXT,
							"Attached is debug database.");
			Uri uri = Uri.parse("file://" + path);
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			preferences
					.startActivity(Intent.createChooser(
							emailIntent,
							"Send database..."));
		} catch (Exception e) {
			AlertDialog.Builder adb = new AlertDialog.Builder(
					preferences);
			adb.setTitle("Error backing up/sending database")
					.setMessage(
							"Unable to backup/send database: "
									+ e.getMessage())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton("OK", null);
			adb.create().show();
		}
		// Returns false in both the success and the error case.
		return false;
	}
}
