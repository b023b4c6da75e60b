/*
 * Hooks into UnlockManager's restore and network callbacks on behalf of the menu. Both callbacks
 * dismiss the progress dialog passed in, and a completed restore also retries the saved unlock
 * code through the menu.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prilabex.dartsmaster2.unlock.UnlockManager;

/**
 * The menu's check of the unlocked content: unlocks the owned purchases, then the features of a
 * stored unlock code. The progress dialog is dismissed however the check ends.
 */
class UnlocksService extends UnlockManager
{
	final Screen_Menu screen;
	private final ProgressDialog progressDialog;

	/**
	 * Constructor
	 */
	UnlocksService(Screen_Menu screen, Context context, ProgressDialog progressDialog)
	{
		super(context);

		this.screen = screen;
		this.progressDialog = progressDialog;
	}

	/**
	 * Checks the stored unlock code; once accepted the menu unlocks from it on every start
	 */
	@Override
	public void onPurchasesRestored()
	{
		// Dismissed before the code check, so the dialog is already closed if that check throws.
		progressDialog.dismiss();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// An empty or absent code skips unlockManually; a false result leaves the stored flag as
		// it was, because this method only ever writes true.
		if (prefs.getString("unlockCode", "").length() > 0 && screen.unlockManually())
		{
			prefs.edit().putBoolean("manualUnlockCodeAccepted", true).commit();
		}
	}

	@Override
	public void showNoNetworkError()
	{
		progressDialog.dismiss();
	}
}
