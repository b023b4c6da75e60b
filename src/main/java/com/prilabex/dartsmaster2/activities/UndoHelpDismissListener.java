/*
 * Turns off the undo hint when its dialog's OK button is clicked. It does this by storing false
 * under showOneOffUndoHelp in the default shared preferences.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class UndoHelpDismissListener implements DialogInterface.OnClickListener {

	UndoHelpDismissListener(UndoClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Hint has been shown. Do not show again.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parent.screen.getBaseContext());
		SharedPreferences.Editor prefsEdit = prefs.edit();
		prefsEdit.putBoolean("showOneOffUndoHelp", false);
		prefsEdit.commit();		
	}
	
	final UndoClickListener parent;
}
