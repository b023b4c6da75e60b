/*
 * Click handler for a locked player on the player selection screen. It shows a dialog offering to
 * unlock all players: "No" runs UnlockCancelListener to close the dialog, and "Yes" runs
 * OpenStoreListener to open the in-app purchase screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.view.View;

import com.prilabex.dartsmaster2.R;

class LockedPlayerClickListener implements View.OnClickListener {

	final Screen_SelectPlayer activity;
	LockedPlayerClickListener(Screen_SelectPlayer activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setIcon(R.drawable.locked)
				.setTitle("Unlock content")
				.setMessage(
						"This player is locked, all players can be unlocked by visiting the store, would you like to do this now?")
				.setNegativeButton("No",
						new UnlockCancelListener(this))
				.setPositiveButton("Yes",
						new OpenStoreListener(this));
		dialog.create().show();
	}
}
