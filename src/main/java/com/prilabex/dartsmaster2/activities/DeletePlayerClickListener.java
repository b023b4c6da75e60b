/*
 * Runs when the delete button is pressed on a player edit screen. It applies two checks in order
 * and shows a warning for the first that fails: the last human player cannot be deleted, and no
 * team may drop below two players. Only when both pass does it ask for confirmation.
 * ConfirmDeleteClickListener or CancelDeleteClickListener then handles the answer.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.view.View;

import com.prilabex.dartsmaster2.PlayerKind;
import com.prilabex.dartsmaster2.Team;

import java.util.List;

class DeletePlayerClickListener implements View.OnClickListener {

	final PlayerEditActivity screen;

	DeletePlayerClickListener(PlayerEditActivity screen) {
		this.screen = screen;
	}

	// have to ask user for confirmation before deleting - also warn if it would
	// put a team into an illegal state
	@Override
	public void onClick(View view) {

		// Only human players are counted here; computer players skip this check.
		if (screen.playerType == PlayerKind.HUMAN) {
			// Must leave one player.	
			if (screen.database.getHumanPlayerCount() == 1) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						screen);

				builder
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Warning")
						.setMessage(
								"At least one human player must exist. Please create a new human player and then delete this one.")
						.setPositiveButton("OK", null);
				builder.create().show();
				return;
			}
		}				
		
		// Check for disabling teams
		List<Team> teams = screen.database.getTeamsForPlayer(screen.database
				.getPlayerByName(screen.getPlayerName()));

		// Blocks only teams that would be left with exactly one player. A team of 2 gives 2 - 1 =
		// 1 and is blocked. A team of 3 gives 2 and passes.
		for (Team t : teams) {
			if (t.getPlayerCount() - 1 == 1) {
				// Deleting this player would disable a team
				AlertDialog.Builder builder = new AlertDialog.Builder(
						screen);

				builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(
						"A team must have at least 2 players.").setMessage(
						"This player belongs to team: "
								+ t.getName()
								+ ". Deleting this player will leave the team with 1 player and a team must have two players."
								+ " Please remove the player from the team first.")
						.setPositiveButton("OK", null);
				builder.create().show();
				return;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(screen);

		// Not cancelable, so the dialog closes only through Yes or No.
		builder
				.setIcon(android.R.drawable.ic_menu_help)
				.setTitle(
						"Are you sure you want to delete "
								+ screen.getPlayerName() + "?")
				.setMessage(
						"All statistics and player information will be deleted. "
								+ "This player will also be removed from any teams they belong to.")
				.setCancelable(false).setPositiveButton("Yes",
						new ConfirmDeleteClickListener(this)).setNegativeButton("No",
						new CancelDeleteClickListener(this));
		builder.create().show();
	}

}
