/*
 * Dialog button listener for the content error: pressing it dismisses the dialog, then finishes
 * the screen held by the owning billing callback.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * When user closes the error, finish the screen
 * 
 *
 */
class ContentErrorExitListener implements DialogInterface.OnClickListener {

	final InAppBillingCallback owner;
	
	ContentErrorExitListener(InAppBillingCallback owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	
		dialog.dismiss();
		owner.screen.finish();
    }
}
