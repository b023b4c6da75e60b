/*
 * Dialog button handler that sets the showOneOffBuyX01GameOptionsIAP flag to false in the default
 * SharedPreferences, so that promotion can be turned off for the classic options screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ClassicDismissIapListener implements DialogInterface.OnClickListener {
		final Screen_GameOptions_Classic screen;

		ClassicDismissIapListener(Screen_GameOptions_Classic screen) {
			this.screen = screen;
		}

		// Turn off the IAP promotion
		@Override
		public void onClick(DialogInterface dialog, int which) {
			SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(screen.getBaseContext()).edit();
			edit.putBoolean("showOneOffBuyX01GameOptionsIAP", false);
			// commit writes synchronously and returns once the flag is stored.
			edit.commit();
		}
	}
