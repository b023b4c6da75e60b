/*
 * Handles the match setup button. In the versus modes it opens a team/player selection activity
 * for a result under teamRequest. The tournament checkbox picks the tournament or non-tournament
 * screen. In the practice modes it calls back into the configuration screen. Any other mode does
 * nothing.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

import com.prilabex.dartsmaster2.social.GameMode;
import com.prilabex.dartsmaster2.social.GameSession;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

class MatchConfigClickListener implements View.OnClickListener {
	final Screen_GameConfiguration screen;

	MatchConfigClickListener(Screen_GameConfiguration screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		if (GameSession.gameMode == GameMode.ONEVSONE
				|| GameSession.gameMode == GameMode.TEAMGAME) {
			Intent intent = new Intent();

			// The screen's MatchFormat goes to the selection activity as the "matchVersusMode"
			// extra.
			intent.putExtra("matchVersusMode", screen.gameMode);

			if (screen.tournamentCheckBox.isChecked()) {
				intent
						.setClass(screen.getApplicationContext(),
								Screen_GameConfiguration_TeamPlayer_Select_Tournament.class);

				screen.startActivityForResult(intent,
						Screen_GameConfiguration.teamRequest);
			} else {
				intent
						.setClass(screen.getApplicationContext(),
								Screen_GameConfiguration_TeamPlayer_Select_NonTournament.class);

				screen.startActivityForResult(intent,
						Screen_GameConfiguration.teamRequest);
			}
		} else {

			// Only the two practice modes have cases here.
			switch (GameSession.gameMode) {
			case SOLOPRACTICE:
				screen.startPlayerSelect(
						Screen_GameConfiguration.selectPlayerRequest, true,
						new ArrayList<Integer>());
				break;
			case TEAMPRACTICE:
				// Team practice needs at least one team that has active players; if none has, a
				// message is shown instead of the picker.
				if (TeamManager
						.getTeamsWithActivePlayers(screen.dbHelper.getAllTeams())
						.size() == 0) {
					screen.showNoHumanTeamsMessage();
				} else {
					screen.showHumanTeamPicker();
				}

				break;
			}
		}
	}
}
