/*
 * Listener for the first-thrower dialog on the classic game screen. Whichever button is pressed,
 * it marks the question as decided and calls chooseFirstThrower, ignoring which.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class ChooseFirstThrowerListener implements DialogInterface.OnClickListener {
	ChooseFirstThrowerListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set the first-throw-decided flag to true so that the
		// first-throw logic is skipped
		screen.tieBreakFirstThrowDecided = true;
		// Any button resumes the game. The flag must be set before chooseFirstThrower runs.
		screen.chooseFirstThrower();
	}

	final Screen_InGame_Classic screen;
}
