/*
 * Starts editing an existing player. The name shown in the spinner is turned into an id through
 * the screen's database, and the id and player type go to the matching editor.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

import com.prilabex.dartsmaster2.PlayerKind;

/**
 * Opens the edit screen for the player chosen in the spinner, passing its id.
 */
class EditPlayerListener implements View.OnClickListener {
	final Screen_PreEditPlayers screen;

	EditPlayerListener(Screen_PreEditPlayers screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		String name = screen.playerSpinner.getSelectedItem().toString();
		Class editScreen = screen.playerType == PlayerKind.HUMAN ? Screen_EditHumanPlayer.class
				: Screen_EditComputerPlayer.class;
		Intent intent = new Intent(screen, editScreen);
		intent.putExtra("playerType", screen.playerType);
		// The id extra is what sets editing apart from CreatePlayerListener's create flow.
		intent.putExtra("id", screen.db.getPlayerId(name));
		screen.startActivity(intent);
	}
}
