/*
 * OK button of the one-time X01 help dialog: stores false under showOneOffX01Help in the default
 * shared preferences, the key KeypadOpenListener checks before showing that help.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class X01HelpOkListener implements DialogInterface.OnClickListener {
	
	final KeypadOpenListener keypad;
	
	X01HelpOkListener(KeypadOpenListener keypad) {
		this.keypad = keypad;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor prefEditor =
				PreferenceManager.getDefaultSharedPreferences(
				keypad.activity.getBaseContext()).edit();
		prefEditor.putBoolean("showOneOffX01Help", false);
		// commit writes synchronously before returning.
		prefEditor.commit();
	}
}
