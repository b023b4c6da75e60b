/*
 * Dialog button listener whose click just dismisses the dialog that raised it, leaving game state
 * untouched.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final BaseGameActivity activity;
	
	DismissDialogListener(BaseGameActivity activity) {	
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
