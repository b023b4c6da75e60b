/*
 * Creates or renames a human player, storing only a name and an optional picture path through the
 * database. When the launching intent sets creatingFirstPlayer, a welcome dialog appears first,
 * and after saving, the menu screen is started before this one finishes.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.prilabex.dartsmaster2.R;

public class Screen_EditHumanPlayer extends PlayerEditActivity {

	/**
	 * Stays false when the intent has no extras, so only the first-player flow opens the menu
	 * after creation.
	 */
	boolean creatingFirstPlayer = false;
	
	@Override
	void setupScreen() {
		// initialise the screen
		setContentView(R.layout.screen_edithumanplayer);
		bindBaseViews();
		
		// first-time creation - prompt the user to create a player.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			creatingFirstPlayer = extras.getBoolean("creatingFirstPlayer");
			if (creatingFirstPlayer) {
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			    alertDialog.setTitle("Create a player");
			    alertDialog.setMessage(
			    		Html.fromHtml("<p>Welcome to " + getResources().getString(R.string.app_name) + ", the ultimate darts practice tool!</p>" +
			    				"<p>Every game you play must include at least one human player.</p>" +
			    				"<p>Feel free to add your own picture!</p>"));
			    alertDialog.setIcon(android.R.drawable.ic_dialog_info);
			    alertDialog.setButton("OK", new WelcomeOkListener(this));
			    alertDialog.show();
			}
		}
	}

	@Override
	void updateExistingPlayer() {
		database.updatePlayer(player.getId(), getPlayerName(), profileImagePath);
		showToast(getPlayerName() + " updated.");
		finish();
	}

	@Override
	void deletePlayer() {

	}

	@Override
	void createNewPlayer() {
		database.createPlayer(getPlayerName(), profileImagePath);
		showToast(getPlayerName() + " created.");
		
		if (creatingFirstPlayer) {
			// The menu is started before finish() so that it takes this screen's place. On any
			// other creation, finish() alone returns to whatever screen opened this one.
			startActivity(new Intent(getApplicationContext(), Screen_Menu.class));
		}
		
		finish();
	}
}
