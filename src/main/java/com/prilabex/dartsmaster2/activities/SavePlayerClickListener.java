/*
 * Save button handler. In edit mode it updates the player directly. Otherwise it creates a player
 * only when the trimmed name is non-empty and not already taken.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class SavePlayerClickListener implements View.OnClickListener {
	final PlayerEditActivity screen;

	SavePlayerClickListener(PlayerEditActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {

		// No name checks here, since the name field is disabled in edit mode.
		if (screen.editMode) {
			screen.updateExistingPlayer();
		} else {
			if (screen.getPlayerName().trim().length() == 0) {
				screen.showToast("Please enter a player name.");
			} else if (screen.database
					.isPlayerNameTaken(screen.getPlayerName().trim())) {
				screen.showToast("This player already exists or is reserved, please choose another name.");
			} else {
				screen.createNewPlayer();
			}
		}
	}

}
