/*
 * Runs when the restore dialog's button is pressed and opens a second dialog listing two choices.
 * The choice made there goes back to the preferences screen, which either restores from a fixed
 * folder on external storage or opens a file picker.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

/**
 * The restore options: 1 restores the backup from where this device backed it up, 2 lets the user
 * pick the database file.
 */
class RestoreOptionsListener implements DialogInterface.OnClickListener {
	final Screen_Preferences preferences;
	RestoreOptionsListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}
	public void onClick(DialogInterface dialog, int id) {
		CharSequence[] options = { "1. Restore to same device", "2. Manually select database" };
		AlertDialog.Builder adb = new AlertDialog.Builder(preferences);
		adb.setTitle("Restore options").setItems(options, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the zero-based index of the tapped item, so 0 is the first option; any
				// other index, which here can only be the second, opens the picker.
				if (which == 0) {
					preferences.restoreDatabase(new File(Environment.getExternalStorageDirectory(), "dartsmasterpro").getPath());
				} else {
					preferences.openDatabaseFilePicker();
				}
			}
		});
		adb.create().show();
	}
}
