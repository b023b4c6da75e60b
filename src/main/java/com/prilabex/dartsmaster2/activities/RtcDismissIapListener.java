/*
 * Dialog button handler that sets the showOneOffBuyRTCCustomSequenceIAP flag to false in the
 * default SharedPreferences, so the RTC custom sequence promotion can be turned off.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class RtcDismissIapListener implements DialogInterface.OnClickListener {
		final Screen_GameOptions_RTC screen;

		RtcDismissIapListener(Screen_GameOptions_RTC screen) {
			this.screen = screen;
		}

		// Turn off the IAP promotion
		@Override
		public void onClick(DialogInterface dialog, int which) {
			SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(screen.getBaseContext()).edit();
			edit.putBoolean("showOneOffBuyRTCCustomSequenceIAP", false);
			// commit writes synchronously and returns once the flag is stored.
			edit.commit();
		}
	}
