/*
 * Dialog button listener that forwards a No press to the host activity's yesNoCallback field, read
 * at the moment of the press.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Runs the yes/no callback's onNo when it is set.
 */
class ConfirmNoListener implements DialogInterface.OnClickListener {
	
	final BaseActivity host;
	
	ConfirmNoListener(BaseActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// If no callback is set, pressing the button does nothing.
		if (host.yesNoCallback != null) {
			host.yesNoCallback.onNo();
		}
	}
}
