/*
 * Serves as a button listener that keeps a Screen_EditHumanPlayer reference but takes no action of
 * its own when clicked.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class WelcomeOkListener implements DialogInterface.OnClickListener {
	final Screen_EditHumanPlayer screen;

	WelcomeOkListener(Screen_EditHumanPlayer screen) {
		this.screen = screen;
	}

	/**
	 * Does nothing beyond the dialog's own dismissal when a button is pressed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
