/*
 * Dialog button handler that stores showOneOffCreateInfiniteKnockoutsIAP as false in the default
 * shared preferences of the knockout table screen's context.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class CreateKnockoutsIapDismissListener implements
		DialogInterface.OnClickListener {

	final Screen_CreateKnockoutTable activity;

	CreateKnockoutsIapDismissListener(Screen_CreateKnockoutTable a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences gp = PreferenceManager
				.getDefaultSharedPreferences(activity
						.getBaseContext());
		SharedPreferences.Editor edit = gp.edit();
		edit.putBoolean(
				"showOneOffCreateInfiniteKnockoutsIAP", false);
		// commit writes synchronously on the calling thread, so the flag is stored before onClick
		// returns.
		edit.commit();
	}
}
