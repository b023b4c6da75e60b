/*
 * Callback for the speech check in Screen_Preferences; it works directly on the screen's
 * speechHelper, scoreAnnouncingPref and alert helpers.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.social.SpeechCallback;

/**
 * Result of the score announcing test: a ready engine speaks a test score, a failure unchecks
 * score announcing and tells why.
 */
class TtsTestResultListener implements SpeechCallback {
	final Screen_Preferences preferences;
	TtsTestResultListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}
	public void onSuccess() {
		preferences.speechHelper.speak("One hundred and eighty!");
	}
	public void onFailure(String error) {
		preferences.scoreAnnouncingPref.setChecked(false);
		// The error text from the speech callback becomes the alert body.
		preferences.showErrorAlert("Score announcing", error);
	}
}
