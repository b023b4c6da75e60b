package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.ToastHelper;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

class AddTeamPlayerClickListener implements View.OnClickListener {

	final Screen_TeamEditor activity;
	AddTeamPlayerClickListener(Screen_TeamEditor activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// Wraps the current team in a one-element list because getPlayerIds takes a list of teams.
		ArrayList<Team> teams = new ArrayList<Team>();
		teams.add(TeamManager.getCurrentTeam());
		ArrayList<Integer> ids = activity.playerRepository.getPlayerIdsExcluding(
				TeamManager.getPlayerIds(teams), false,
				activity.unlockAllNinePlayers);

		// Make sure there is actually players left to add!
		if (ids.size() == 0) {
			ToastHelper
					.showToast(activity,
							"There are no players left to choose.",
							Toast.LENGTH_SHORT);
		} else {
			// Launch player selection dialog
			Intent intent = new Intent(activity.getApplicationContext(),
					Screen_SelectPlayer.class);
			intent.putExtra("excludePlayerIds",
					TeamManager.getPlayerIds(teams));
			// Its members are passed to the selection screen as excludePlayerIds. The chosen
			// player comes back under teamEditorRequestCode.
			activity.startActivityForResult(intent, Screen_TeamEditor.teamEditorRequestCode);
		}
	}
}
