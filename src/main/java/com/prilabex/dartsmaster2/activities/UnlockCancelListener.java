/*
 * "No" handler of the locked-player dialog; it only dismisses the dialog, leaving the player
 * selection screen as it was.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class UnlockCancelListener implements DialogInterface.OnClickListener {

	final LockedPlayerClickListener owner;
	UnlockCancelListener(LockedPlayerClickListener owner){
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
