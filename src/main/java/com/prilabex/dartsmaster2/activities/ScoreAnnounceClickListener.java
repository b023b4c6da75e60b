/*
 * Reacts to clicks on the score announcing preference. Only when the box is now checked does it
 * show a beta and text-to-speech notice; unchecking opens no dialog. "Test TTS" continues to
 * TtsTestClickListener, and "Cancel" runs ScoreAnnounceCancelListener, which unchecks the box.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.preference.Preference;

class ScoreAnnounceClickListener implements
		Preference.OnPreferenceClickListener {

	final Screen_Preferences preferences;
	
	ScoreAnnounceClickListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The checkbox state has already been toggled by the click at this point, so this branch
		// runs when the user has just turned the feature on.
		if (preferences.scoreAnnouncingPref.isChecked()) {
			AlertDialog.Builder adb = new AlertDialog.Builder(
					preferences);
			adb.setIcon(
					android.R.drawable.ic_dialog_info)
					.setTitle(
							"Score announcing (English only)")
					.setMessage(
							"PLEASE NOTE: This is a beta feature, you may experience issues/crashes with this enabled.\n\nThis feature allows the computers scores to be called out as they are thrown. You must have a TTS (text-to-speech) engine installed. To test if you can enable this feature, please press 'Test TTS' below. You may be prompted to select a TTS engine.")
					.setCancelable(true)
					.setPositiveButton(
							"Test TTS",
							new TtsTestClickListener(this))
					.setNegativeButton(
							"Cancel",
							new ScoreAnnounceCancelListener(this));
			adb.create().show();
		}
		return false;
	}
}
