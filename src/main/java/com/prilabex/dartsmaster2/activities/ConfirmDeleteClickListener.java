package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

import com.prilabex.dartsmaster2.PlayerKind;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
	final DeletePlayerClickListener parent;

	ConfirmDeleteClickListener(DeletePlayerClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Human players go through deletePlayer, and every other kind goes through
		// deletePlayerWithStats.
		if (parent.screen.playerType == PlayerKind.HUMAN) {
			parent.screen.database.deletePlayer(parent.screen.getPlayerName());
		} else {
			parent.screen.database.deletePlayerWithStats(parent.screen.getPlayerName());
		}

		// The name is still read from the field after the delete. deletePlayer runs before
		// finish closes the screen.
		parent.screen.showToast(parent.screen.getPlayerName() + " deleted.");
		parent.screen.deletePlayer();
		parent.screen.finish();
	}
}
