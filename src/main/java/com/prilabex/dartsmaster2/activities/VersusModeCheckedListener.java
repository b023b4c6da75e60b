package com.prilabex.dartsmaster2.activities;

import android.widget.CompoundButton;

import com.prilabex.dartsmaster2.social.GameSession;
import com.prilabex.dartsmaster2.social.TeamManager;

/**
 * Updates the UI to hide/show controls based on whether this is a versus match
 * or not.
 */

class VersusModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final Screen_GameConfiguration screen;

	VersusModeCheckedListener(Screen_GameConfiguration screen) {
		this.screen = screen;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
		// A static session flag, so it outlives this screen. Turning versus off clears the teams
		// and refreshes the UI, while turning it on keeps the current state.
		GameSession.tournamentMode = isChecked;
		
		// clear team lists when off
		if (!isChecked) {
			TeamManager.resetTeams();
			this.screen.refreshScreen(true);
		}
	}
}
