/*
 * Validates a new quick score before the preference stores it: returning true lets the value be
 * saved, while false keeps the old value after an error alert.
 */
package com.prilabex.dartsmaster2.activities;

import android.preference.Preference;

import com.prilabex.dartsmaster2.social.ScoreUtils;

/**
 * Accepts a quick score only when it is a whole number that three darts can score.
 */
class QuickScoreChangeListener implements Preference.OnPreferenceChangeListener {
	final Screen_Preferences preferences;
	QuickScoreChangeListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Text such as "abc" or "12.5" fails parsing. Like negative numbers and values that
		// ScoreUtils.isNoScore flags, it falls through to the error.
		try {
			int score = Integer.parseInt(newValue.toString());
			if (score >= 0 && !ScoreUtils.isNoScore(score)) {
				return true;
			}
		} catch (NumberFormatException e) {
		}
		preferences.showErrorAlert("Invalid quick score", newValue + " can't be scored with three darts. Please enter a score from 0 to 180.");
		return false;
	}
}
