/*
 * Handles the choice from the two-item "darts used" dialog: it records two or three darts for the
 * player and team, then finishes the leg.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class CheckoutDartsTwoDialogListener implements DialogInterface.OnClickListener {

	CheckoutDartsTwoDialogListener(ScoreSubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The indices are offset from the three-item listener: item 0 means two darts and item 1
		// means three.
		switch (which) {
		case 0:
			parent.screen.recordPlayerStat(StatKind.DARTSTHROWN,
					2);
			parent.screen.recordTeamStat(StatKind.DARTSTHROWN,
					2);
			break;
		case 1:
			parent.screen.recordPlayerStat(StatKind.DARTSTHROWN,
					3);
			parent.screen.recordTeamStat(StatKind.DARTSTHROWN,
					3);
			break;
		}
		parent.screen.onLegFinished();
	}

	final ScoreSubmitClickListener parent;
}
