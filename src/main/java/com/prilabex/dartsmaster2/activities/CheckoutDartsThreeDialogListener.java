/*
 * Handles the choice from the three-item "darts used" dialog: it records one, two or three darts
 * for the active player and team, then finishes the leg.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class CheckoutDartsThreeDialogListener implements DialogInterface.OnClickListener {

	CheckoutDartsThreeDialogListener(ScoreSubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Record the number of darts thrown from the chosen item
		switch (which) {
		// The item index maps to darts as index plus one, so 0 is one dart and 2 is three; any
		// other index records no darts.
		case 0:
			parent.screen.recordPlayerStat(StatKind.DARTSTHROWN,
					1);
			parent.screen.recordTeamStat(StatKind.DARTSTHROWN,
					1);
			break;
		case 1:
			parent.screen.recordPlayerStat(StatKind.DARTSTHROWN,
					2);
			parent.screen.recordTeamStat(StatKind.DARTSTHROWN,
					2);
			break;
		case 2:
			parent.screen.recordPlayerStat(StatKind.DARTSTHROWN,
					3);
			parent.screen.recordTeamStat(StatKind.DARTSTHROWN,
					3);
			break;
		}
		// Runs whichever item was picked, and always after the darts are recorded.
		parent.screen.onLegFinished();
	}

	final ScoreSubmitClickListener parent;
}
