/*
 * Handles the Create button of the team name dialog that SaveTeamClickListener opens. It reads the
 * typed name, rejects a blank or already taken name with a toast, and otherwise creates the team
 * from the players of TeamManager's current team. It then resets the shared team state and the
 * editor.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.prilabex.dartsmaster2.ToastHelper;
import com.prilabex.dartsmaster2.social.TeamManager;

class CreateTeamNameListener implements
		DialogInterface.OnClickListener {

	final SaveTeamClickListener owner;
	private final EditText nameInput;

	CreateTeamNameListener(SaveTeamClickListener owner, EditText input) {
		this.owner = owner;
		nameInput = input;
	}

	public void onClick(DialogInterface dialog, int id) {
		String name = nameInput.getText().toString();

		// Make sure name is valid
		if (name.trim().length() == 0) {
			ToastHelper.showToast(owner.activity,
					"You must enter a team name.", Toast.LENGTH_LONG);
		} else if (owner.activity.playerRepository.isTeamNameTaken(name)) {
			ToastHelper
					.showToast(
							owner.activity,
							"This team already exists, please choose a new team.",
							Toast.LENGTH_LONG);
		} else {
			// Any exception from createTeam is shown in a toast with its message, and the team
			// state and editor are left as they were.
			try {

				// Create team and save players
				owner.activity.playerRepository.createTeam(name,
						TeamManager.getCurrentTeam()
								.getPlayers());

				// Reset the editor
				ToastHelper.showToast(owner.activity,
						"Team created successfully!",
						Toast.LENGTH_LONG);
				TeamManager.resetTeams();
				owner.activity.resetEditor();
			} catch (Exception e) {
				ToastHelper.showToast(owner.activity,
						"Sorry, there was a problem creating your team: "
								+ e.getMessage(),
								Toast.LENGTH_LONG);
			}
		}
	}
}
