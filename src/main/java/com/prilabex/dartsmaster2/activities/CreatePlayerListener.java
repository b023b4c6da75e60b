/*
 * Click handler on the player list screen that starts creating a player, using the screen's player
 * type as it is at the moment of the click.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

import com.prilabex.dartsmaster2.PlayerKind;

/**
 * Opens the edit screen for the list's player type with no id, so a new player is created.
 */
class CreatePlayerListener implements View.OnClickListener {
	final Screen_PreEditPlayers screen;

	CreatePlayerListener(Screen_PreEditPlayers screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		// Any kind other than HUMAN opens the computer player editor.
		Class editScreen = screen.playerType == PlayerKind.HUMAN ? Screen_EditHumanPlayer.class
				: Screen_EditComputerPlayer.class;
		Intent intent = new Intent(screen, editScreen);
		// Tells the editor which kind of player it is creating.
		intent.putExtra("playerType", screen.playerType);
		screen.startActivity(intent);
	}
}
