/*
 * Handles the two items of the bull prompt on the classic game screen. It reads and writes the
 * screen's fields directly and calls its methods, so the order of the steps under Yes matters.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Answers the bull prompt. Yes starts a new leg with the active team throwing first; no
 * only logs the score counts.
 */
class BullPromptListener implements DialogInterface.OnClickListener {

	BullPromptListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped item: 0 for yes, 1 for no.
		switch (which) {
		// Yes
		case 0:
			screen.playSound(screen.doubleHitSound);
			screen.tieBreakFirstThrowDecided = true;
			// The first thrower and the decided flag are both set before startNextLeg runs.
			screen.firstThrowingTeam = screen.getActiveTeam();
			screen.setActiveTeam(screen.getActiveTeam());
			screen.startNextLeg();

			screen.showToast(
					"Beginning sudden death leg.",
					Toast.LENGTH_LONG);
			// autoKeyPadPref defaults to true, so unless it is turned off, a simulated tap on
			// enterScoreButton follows at once.
			if (screen.getPreferences().getBoolean("autoKeyPadPref", true)) {
				screen.enterScoreButton.performClick();
			}
			break;
		// No
		case 1:
			screen.logScoreCounts();
			break;
		}
	}

	final Screen_InGame_Classic screen;
}
