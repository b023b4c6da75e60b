/*
 * Serves as a dialog button listener that calls Screen_GameConfiguration.startCricket; neither the
 * dialog nor the button index affects what happens.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class StartCricketClickListener implements android.content.DialogInterface.OnClickListener {
	final Screen_GameConfiguration screen;

	StartCricketClickListener(Screen_GameConfiguration screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Every button wired to this listener starts cricket, because whichButton is ignored.
		screen.startCricket();
	}
}
