/*
 * Checks an unlock code when the preference changes. It asks UnlockCrypto for the features the
 * code grants and unlocks each one through UnlockManager. An alert is shown either way, and the
 * outcome is stored in the default shared preferences.
 */
package com.prilabex.dartsmaster2.activities;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.prilabex.dartsmaster2.social.UnlockCodeException;
import com.prilabex.dartsmaster2.social.UnlockCrypto;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

/**
 * Checks an unlock code entered in the settings. An accepted code unlocks its features now and,
 * through manualUnlockCodeAccepted, on every start of the menu.
 */
class UnlockCodeChangeListener implements Preference.OnPreferenceChangeListener {
	final Screen_Preferences preferences;
	UnlockCodeChangeListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean accepted = false;
		try {
			// If getUnlockedContent throws, the loop unlocks nothing and accepted stays false; a
			// code that yields no features still counts as accepted.
			for (UnlockFeature feature : UnlockCrypto.getUnlockedContent(preferences, newValue.toString())) {
				UnlockManager.unlock(feature);
			}
			accepted = true;
			preferences.showInfoAlert("Unlock code accepted", "Thank you! Your features are now unlocked.");
		} catch (UnlockCodeException e) {
			preferences.showErrorAlert("Unable to verify unlock code", e.getMessage());
		}
		// Written on both paths, so a rejected code clears a flag left by an earlier accepted one.
		PreferenceManager.getDefaultSharedPreferences(preferences).edit().putBoolean("manualUnlockCodeAccepted", accepted).commit();
		// Returning true lets the preference store the new value even when the code was rejected.
		return true;
	}
}
