/*
 * When a team is picked in the editor's spinner, makes it TeamManager's current team, and position
 * 0 switches the editor to create mode while any other position switches it to update mode. It
 * then refreshes the player list.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.AdapterView;

import com.prilabex.dartsmaster2.social.TeamManager;

class TeamSpinnerSelectListener implements
		AdapterView.OnItemSelectedListener {

	final Screen_TeamEditor activity;
	TeamSpinnerSelectListener(Screen_TeamEditor activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		// Get team that has been selected
		TeamManager.setCurrentTeam(TeamManager.getTeams()
				.get(activity.teamSpinner.getSelectedItemPosition()));

		// In create mode isUpdating is false, so SaveTeamClickListener asks for a name, and the
		// delete button is hidden.
		if (position == 0) {
			activity.isUpdating = false;
			activity.createOrUpdateButton.setText("Create team");
			activity.deleteTeamButton.setVisibility(View.INVISIBLE);
		} else {
			activity.isUpdating = true;
			activity.createOrUpdateButton.setText("Update team");
			activity.deleteTeamButton.setVisibility(View.VISIBLE);
		}
		activity.refreshPlayerList();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
