/*
 * Dialog button handler that passes any click to the host activity's yes/no callback. The callback
 * is read at click time, so one set after the dialog was built is still used.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class ConfirmYesListener implements DialogInterface.OnClickListener {

	ConfirmYesListener(BaseActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button index triggers onYes. Without a callback the click does nothing.
		if (host.yesNoCallback != null) {
			host.yesNoCallback.onYes();
		}
	}

	/**
	 * The activity whose yesNoCallback is looked up on each click.
	 */
	final BaseActivity host;
}
