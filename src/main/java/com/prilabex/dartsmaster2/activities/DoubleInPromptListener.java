/*
 * Handles the list dialog the classic in-game screen shows when a team must double in. Yes plays
 * the double sound, marks the active team as doubled in, and may open score entry by clicking the
 * enter button. No books a three-dart visit with no score for both the team and the player.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Answers the double-in prompt. Item 0 means yes and item 1 means no; any other index does
 * nothing.
 */
class DoubleInPromptListener implements DialogInterface.OnClickListener {

	DoubleInPromptListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Yes
		case 0:
			screen.playSound(screen.doubleHitSound);
			if (screen.getActiveTeam() == screen.getTeamOne()) {
				// Only the active team's doubled-in flag is set. The other team keeps its current
				// state.
				screen.teamOneHasDoubledIn = true;
			} else {
				screen.teamTwoHasDoubledIn = true;
			}
			// A missing preference reads as true, so score entry opens by default.
			if (screen.getPreferences().getBoolean("autoKeyPadPref", true)) {
				screen.enterScoreButton.performClick();
			}
			break;
		// No
		case 1:
			// Count the visit as three darts for no score
			screen.recordTeamStat(StatKind.DARTSTHROWN, 3);
			screen.recordScore(screen.getActiveTeam(),
					0);
			screen.recordPlayerStat(StatKind.DARTSTHROWN, 3);
			screen.logScoreCounts();
			break;
		}
	}

	final Screen_InGame_Classic screen;
}
