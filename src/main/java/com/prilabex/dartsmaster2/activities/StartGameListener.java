package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Starts the game with the team chosen at the bull.
 */
class StartGameListener implements DialogInterface.OnClickListener {
	
	final Screen_InGame_Classic activity;
	
	StartGameListener(Screen_InGame_Classic mainActivity) {	
		this.activity = mainActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If no bull winner was chosen, team one starts.
		if (activity.bullTeam == null) {
			activity.bullTeam = activity.getTeamOne();
		}
		
		activity.setActiveTeam(activity.bullTeam);
		// bullDecided is set before showBullPrompt is called, so that call sees the decision as
		// made.
		activity.bullDecided = true;
		activity.showBullPrompt();
	}
}
