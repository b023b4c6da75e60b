/*
 * Deletes TeamManager's current team through the editor's player repository. It then resets the
 * shared team state and the editor, reloads the player list and confirms with a toast.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.ToastHelper;
import com.prilabex.dartsmaster2.social.TeamManager;

class DeleteTeamConfirmListener implements
		DialogInterface.OnClickListener {

	final DeleteTeamClickListener owner;
	DeleteTeamConfirmListener(DeleteTeamClickListener owner){
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {

		// Delete the team
		Team team = TeamManager.getCurrentTeam();
		// The team is read before resetTeams runs, so the delete acts on the team that was chosen
		// in the editor.
		owner.activity.playerRepository.deleteTeam(team);
		TeamManager.resetTeams();

		// Update UI
		owner.activity.resetEditor();
		owner.activity.refreshPlayerList();
		ToastHelper.showToast(owner.activity,
				"Team deleted.", Toast.LENGTH_LONG);
	}
}
