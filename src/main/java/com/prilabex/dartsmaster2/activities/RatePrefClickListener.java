/*
 * Preference click handler that builds the store details address from the package name string
 * resource and starts a view intent for it, opening whichever app handles that address.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.prilabex.dartsmaster2.R;

/**
 * Opens the app's store page, as the menu's rating dialog does.
 */
class RatePrefClickListener implements Preference.OnPreferenceClickListener {
	final Screen_Preferences preferences;
	RatePrefClickListener(Screen_Preferences preferences) {
		this.preferences = preferences;
	}
	public boolean onPreferenceClick(Preference preference) {
		String packageName = preferences.getResources().getString(R.string.app_package_name);
		preferences.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		// False means the click is not reported as handled, so any default click behaviour of the
		// preference still applies.
		return false;
	}
}
