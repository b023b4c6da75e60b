/*
 * Click handler for both side buttons of the non-tournament setup screen. A tap on player1Button
 * counts as the human side and uses selectPlayer1Request, and any other view uses
 * selectPlayer2Request. In one-versus-one mode it starts player selection, excluding the player
 * ids gathered from TeamManager.getTeams(). In team mode it opens the human or general team
 * picker, or an error dialog when there is nothing to pick.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

class NonTournamentToggleListener implements View.OnClickListener {
		final Screen_GameConfiguration_TeamPlayer_Select_NonTournament screen;

		NonTournamentToggleListener(Screen_GameConfiguration_TeamPlayer_Select_NonTournament screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			boolean humanTeam = v == screen.player1Button;
			int code = humanTeam ? Screen_GameConfiguration_TeamPlayer_Select_NonTournament.selectPlayer1Request :
				Screen_GameConfiguration_TeamPlayer_Select_NonTournament.selectPlayer2Request;
			if(screen.gameMode == MatchFormat.ONEVSONE) {
				// nonNpc is true only for the human side, so the opposing side may choose any
				// player.
				screen.startPlayerSelect(code, humanTeam, TeamManager.getPlayerIds(TeamManager.getTeams()));
			}
			else {
				if(humanTeam) {
					// The human-team check counts active-player teams among all database teams,
					// without the availability filter.
					ArrayList<Team> availableTeams = screen.dbHelper.getAllTeams();
					ArrayList<Team> availableHumanTeams = TeamManager.getTeamsWithActivePlayers(availableTeams);
					if(availableHumanTeams.size() == 0) {
						screen.showNoHumanTeamsMessage();
					}
					else {
						screen.showHumanTeamPicker();
					}
				}
				else {
					ArrayList<Team> allTeams = TeamManager.getTeams();
					ArrayList<Team> selectableTeams = TeamManager.getAvailableTeams(screen, allTeams);
					CharSequence[] names = TeamManager.getTeamNames(selectableTeams);
					// Uses the same filtering as showTeamPicker, so the error dialog appears
					// exactly when that picker would list no teams.
					if(names.length == 0) {
						screen.showNoAvailableTeamsMessage();
					}
					else {
						screen.showTeamPicker();
					}
				}
			}
		}
	}
