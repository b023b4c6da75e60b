package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Runs the yes/no callback when it is set. The field named dialog holds the activity.
 */
class ConfirmCallbackListener implements DialogInterface.OnClickListener {
	
	final BaseActivity dialog;
	
	ConfirmCallbackListener(BaseActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// If no callback is set, pressing the button does nothing.
		if (dialog.yesNoCallback != null) {
			dialog.yesNoCallback.onNo();
		}
	}
}
