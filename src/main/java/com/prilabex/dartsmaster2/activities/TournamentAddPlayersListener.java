/*
 * Click handler on the tournament setup screen. In one-versus-one mode it starts non-NPC player
 * selection for REQUEST_FIRST_PLAYER, excluding players already in teams. Otherwise it opens the
 * human team picker, or the no-human-teams dialog when no database team has an active player.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

class TournamentAddPlayersListener implements View.OnClickListener {

		final Screen_GameConfiguration_TeamPlayer_Select_Tournament screen;

		TournamentAddPlayersListener(Screen_GameConfiguration_TeamPlayer_Select_Tournament screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View view) {
			if(screen.gameMode == MatchFormat.ONEVSONE) {
				screen.startPlayerSelect(Screen_GameConfiguration_TeamPlayer_Select_Tournament.REQUEST_FIRST_PLAYER,
										 true, TeamManager.getPlayerIds(TeamManager.getTeams()));
			}
			else {
				// Counts active-player teams among all database teams, without the availability
				// filter that showHumanTeamPicker applies.
				ArrayList<Team> availableTeams = screen.dbHelper.getAllTeams();
				ArrayList<Team> availableHumanTeams = TeamManager.getTeamsWithActivePlayers(availableTeams);
				if(availableHumanTeams.size() == 0) {
					screen.showNoHumanTeamsMessage();
				}
				else {
					screen.showHumanTeamPicker();
				}
			}
		}
	}
