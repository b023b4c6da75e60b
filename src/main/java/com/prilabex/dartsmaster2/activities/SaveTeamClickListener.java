/*
 * Handles the team editor's save button. A team with too few players is refused with a toast. When
 * isUpdating is set, the existing team gets its players written back and the editor is reset. A
 * new team first needs a name, asked for in a dialog whose Create and Cancel buttons run
 * CreateTeamNameListener and CreateTeamCancelListener.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prilabex.dartsmaster2.ToastHelper;
import com.prilabex.dartsmaster2.social.TeamManager;

class SaveTeamClickListener implements View.OnClickListener {
	
	final Screen_TeamEditor activity;
	SaveTeamClickListener(Screen_TeamEditor activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The adapter count minus one must be at least 2: a list of 3 entries passes, while 2
		// entries give 1 and are refused.
		if (activity.teamPlayersList.getAdapter().getCount() - 1 < 2) {
			ToastHelper.showToast(activity,
					"A team must have at least 2 players.",
					Toast.LENGTH_LONG);
		} else {
			if (activity.isUpdating) {
				// Update the team

				activity.playerRepository.setTeamPlayers(
						TeamManager.getCurrentTeam(),
						TeamManager.getCurrentTeam()
								.getPlayers());
				ToastHelper.showToast(
						activity,
						TeamManager.getCurrentTeam().getName()
								+ " updated.",
								Toast.LENGTH_SHORT);

				// The team state is reset only after the toast, because the toast reads the
				// current team's name.
				TeamManager.resetTeams();

				// Reset editor
				activity.resetEditor();
			} else {
				// Save the team
				final EditText edit = new EditText(activity);
				// The input itself limits names to 15 characters on one line, so
				// CreateTeamNameListener only has to reject blank and taken names.
				edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						15) });
				edit.setSingleLine(true);
				new AlertDialog.Builder(activity)
						.setTitle("Enter team name")
						.setMessage("Give your team a name!")
						.setView(edit)
						.setPositiveButton(
								"Create",
								new CreateTeamNameListener(this,edit))
						.setNegativeButton(
								"Cancel",
								new CreateTeamCancelListener(this))
						.show();
			}
		}
	}
}
