/*
 * Handles a pick in a choice dialog: index 0 makes team one active, index 1 team two, then
 * refreshes the name labels and reports the team change.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class PlayerChoiceListener implements DialogInterface.OnClickListener {
	
	final BaseGameActivity activity;
	
	PlayerChoiceListener(BaseGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other index matches no case and changes nothing.
		switch (which) {
			case 0:
				activity.activeTeam = activity.getTeamOne();
				activity.updateNameLabels();
				activity.onTeamChanged(activity.getTeamOne());
				break;
			case 1:
				activity.activeTeam = activity.getTeamTwo();
				activity.updateNameLabels();
				activity.onTeamChanged(activity.getTeamTwo());
				break;
		}
	}
}
