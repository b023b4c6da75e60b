/*
 * Starts a database restore from the preferences screen. If external storage is readable, it shows
 * a help dialog describing the two restore options, and the dialog's button hands over to the
 * screen's restoreOptionsListener. If storage is not readable, it shows an error alert instead.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.os.Environment;
import android.preference.Preference;
import android.text.Html;

class RestoreDatabaseClickListener implements
		Preference.OnPreferenceClickListener {

	final Screen_Preferences preferences;

	RestoreDatabaseClickListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}

	public boolean onPreferenceClick(Preference preference) {

		if (!Environment.getExternalStorageDirectory().canRead()) {
			preferences
					.showErrorAlert(
							"Unable to read external storage",
							"Please make sure external storage is correctly inserted into the device and is readable.");
		} else {
			AlertDialog.Builder adb = new AlertDialog.Builder(
					preferences);
			// Html.fromHtml renders the bold tags and line breaks in the help text, so the message
			// has to stay valid simple HTML.
			adb.setTitle("Restore database")
					.setMessage(
							Html.fromHtml("<b>Restore options help</b><br /><br />1. <b>Restore to same device</b> - If you backed up the database to this device originally, choose this option.<br /><br />2. <b>Manually select database</b> - If you know the location of the database and option 1 cannot find it, use this option to manually select the file. <b>You will need a file explorer app</b> to use to select the database."))
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("OK, see restore options",
							preferences.restoreOptionsListener);
			adb.create().show();
		}

		// Returns false on both paths, so the click is not marked as handled.
		return false;
	}
}
