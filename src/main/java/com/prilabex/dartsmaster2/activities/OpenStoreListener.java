/*
 * Opens the in-app purchases screen from the locked-player dialog and finishes the player
 * selection screen. Leaving the store therefore does not return to that selection screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.Intent;

class OpenStoreListener implements DialogInterface.OnClickListener {

		final LockedPlayerClickListener owner;
		OpenStoreListener(LockedPlayerClickListener owner){
			this.owner = owner;
		}
	
	public void onClick(DialogInterface dialog, int id) {
		// Go to IAP screen
		Intent intent = new Intent(owner.activity.getApplicationContext(), Screen_InappPurchases.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
