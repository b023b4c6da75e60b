/*
 * Click handler on the tournament setup screen. In one-versus-one mode it starts player selection
 * for REQUEST_ADD_PLAYER with NPCs allowed. In team mode it opens the general team picker, or the
 * no-available-teams dialog when no team passes the availability filter.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

class TournamentPickListener implements View.OnClickListener {

		final Screen_GameConfiguration_TeamPlayer_Select_Tournament screen;

		TournamentPickListener(Screen_GameConfiguration_TeamPlayer_Select_Tournament screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View view) {
			if(screen.gameMode == MatchFormat.ONEVSONE) {
				screen.startPlayerSelect(Screen_GameConfiguration_TeamPlayer_Select_Tournament.REQUEST_ADD_PLAYER,
										 false, TeamManager.getPlayerIds(TeamManager.getTeams()));
			}
			else {
				ArrayList<Team> allTeams = TeamManager.getTeams();
				ArrayList<Team> selectableTeams = TeamManager.getAvailableTeams(screen, allTeams);
				CharSequence[] names = TeamManager.getTeamNames(selectableTeams);
				// Repeats showTeamPicker's filtering, so the error appears exactly when that
				// dialog would list no teams.
				if(names.length == 0) {
					screen.showNoAvailableTeamsMessage();
				}
				else {
					screen.showTeamPicker();
				}
			}
		}
	}
