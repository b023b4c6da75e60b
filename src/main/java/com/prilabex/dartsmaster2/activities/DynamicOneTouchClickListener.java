/*
 * Preference click handler that asks the preferences screen to refresh its quick score fields.
 */
package com.prilabex.dartsmaster2.activities;

import android.preference.Preference;

/**
 * The checkbox has already toggled, so the quick score fields follow its new state.
 */
class DynamicOneTouchClickListener implements Preference.OnPreferenceClickListener {
	final Screen_Preferences preferences;
	DynamicOneTouchClickListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}
	public boolean onPreferenceClick(Preference preference) {
		preferences.updateQuickScoreStates();
		// Returning false leaves the click unhandled, so the preference's default handling still
		// runs.
		return false;
	}
}
