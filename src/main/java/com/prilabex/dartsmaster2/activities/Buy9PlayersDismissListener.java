/*
 * Dialog button handler that stores showOneOffBuy9PlayersIAP as false in the app's default shared
 * preferences whenever it is pressed.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class Buy9PlayersDismissListener implements DialogInterface.OnClickListener {

	final Screen_SelectPlayer activity;

	Buy9PlayersDismissListener(Screen_SelectPlayer a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences gp = PreferenceManager
				.getDefaultSharedPreferences(activity
						.getBaseContext());
		SharedPreferences.Editor edit = gp.edit();
		edit.putBoolean("showOneOffBuy9PlayersIAP", false);
		// commit writes synchronously, so the flag is saved before onClick returns.
		edit.commit();
	}
}
