/*
 * Reads and writes Screen_InGame_Classic's selectedTeam and bullRequired fields directly. It then
 * hands the first move either to the computer's throw routine or to the bull prompt.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Starts the game with the team chosen at the bull.
 */
class ShootForBullListener implements DialogInterface.OnClickListener {
	
	final Screen_InGame_Classic activity;
	
	ShootForBullListener(Screen_InGame_Classic mainActivity) {	
		this.activity = mainActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If no bull winner was chosen, team one starts.
		if (activity.selectedTeam == null) {
			activity.selectedTeam = activity.getTeamOne();
		}
		
		// The active team is set first, so the NPC check below concerns the side that starts.
		activity.setActiveTeam(activity.selectedTeam);
		// bullRequired is set before the first bull dart, so the bull shoot-out is under way when
		// it runs. A computer throws its own dart at the bull; a human is asked.
		activity.bullRequired = true;
		if (activity.isActivePlayerNpc()) {
			activity.triggerNextThrow();
		} else {
			activity.showBullPrompt();
		}
	}
}
