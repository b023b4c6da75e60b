/*
 * Dialog button listener that finishes the game activity when clicked, whatever button index it
 * receives.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
	
	final BaseGameActivity activity;
	
	FinishActivityListener(BaseGameActivity activity) {	
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
