/*
 * Turns off the one-touch hint when its dialog's OK button is clicked. It does this by storing
 * false under showOneOffOneTouchButtonHelp in the default shared preferences.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class OneTouchHelpDismissListener implements DialogInterface.OnClickListener {

	OneTouchHelpDismissListener(ScoreSubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Hint has been shown. Do not show again.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(parent
						.screen.getBaseContext());
		SharedPreferences.Editor prefsEdit = prefs.edit();
		// The submit listener reads this key with a default of true, so the hint shows until this
		// write happens.
		prefsEdit.putBoolean("showOneOffOneTouchButtonHelp", false);
		// commit writes to storage synchronously on the calling thread before returning.
		prefsEdit.commit();
	}

	final ScoreSubmitClickListener parent;
}
