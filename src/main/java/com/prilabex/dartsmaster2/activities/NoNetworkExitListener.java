package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Listener when an error dialog box is closed, finish the activity
 * 
 *
 */
class NoNetworkExitListener implements DialogInterface.OnClickListener {

	final InAppBillingCallback owner;
	
	/**
	 * Constructor
	 */
	NoNetworkExitListener(InAppBillingCallback owner) {
		
		this.owner = owner;
	}
	
	/**
	 * Dialog option selected event
	 * 
	 * @see DialogInterface.OnClickListener#onClick
	 * @param dialog The dialog interface
	 * @param which The option selected
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	
		// which is not checked, so whichever button fired this closes the dialog and finishes the
		// screen.
		dialog.dismiss();
		owner.screen.finish();
    }
}
