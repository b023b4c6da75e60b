/*
 * Click handler for playing the current league fixture, built like the knockout one but driven by
 * the league settings and the screen's game options. Participants become two teams: one-player
 * wrappers for one-vs-one, or the fixture's teams otherwise. A simulated league runs
 * GameController behind a non-cancelable progress dialog that LeagueResultCallback closes.
 * Otherwise the in-game screen is started with the teams, options, mode and leagueId, and this
 * screen finishes.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.prilabex.dartsmaster2.GameController;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.TeamOrPlayerBase;

import java.util.ArrayList;

/**
 * Start to enter fixture results
 * 
 *
 */
class PlayLeagueListener implements View.OnClickListener {

	final Screen_LeagueOverview screen;
	
	/**
	 * Constructor
	 */
	PlayLeagueListener(Screen_LeagueOverview screen) {
		
		this.screen = screen;
	}
	
	/**
	 * On click event of the play game button
	 * 
	 * @see View.OnClickListener#onClick
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		
		if(screen.isSimulated()) {
			
			final ProgressDialog pd = new ProgressDialog(screen);
			pd.setTitle("Simulating...");
			pd.setMessage("This match is now being simulated, this may take a few seconds.");
			pd.setCancelable(false);
			pd.show();
			
			ArrayList<TeamOrPlayerBase> participants = new ArrayList<TeamOrPlayerBase>();
			
			// The game type comes from leagueSettings, the same check LeagueResultContinue uses to
			// choose between player and team rows.
			if(screen.leagueSettings.getGameType() == MatchFormat.ONEVSONE) {
				
				Team team1 = new Team("Home team");
				Team team2 = new Team("Away team");
				
				team1.addPlayer(screen.playerFixture.getPlayerOne());
				team2.addPlayer(screen.playerFixture.getPlayerTwo());
				
				participants.add(team1);
				participants.add(team2);
			} else {
	
				participants.add(screen.teamFixture.getTeamOne());
				participants.add(screen.teamFixture.getTeamTwo());
			}
			
			// Options here are screen.gameOptions, not a per-match setup as in knockout play.
			GameController gameController = new GameController(screen, screen.gameOptions, participants);
			gameController.start(new LeagueResultCallback(this, pd));
		} else {
		
			ArrayList<TeamOrPlayerBase> participants = new ArrayList<TeamOrPlayerBase>();
			
			if(screen.leagueSettings.getGameType() == MatchFormat.ONEVSONE) {
				
				Team team1 = new Team("Team 1");
				Team team2 = new Team("Team 2");
				
				team1.addPlayer(screen.playerFixture.getPlayerOne());
				team2.addPlayer(screen.playerFixture.getPlayerTwo());
				
				participants.add(team1);
				participants.add(team2);
			} else {
	
				participants.add(screen.teamFixture.getTeamOne());
				participants.add(screen.teamFixture.getTeamTwo());
			}
			
			Intent intent = new Intent(screen, Screen_InGame_Classic.class);
        			
			intent.putExtra("teams", participants);
			intent.putExtra("gameOptionsClassic", screen.gameOptions);
			intent.putExtra("gameMode", screen.leagueSettings.getGameType());
			intent.putExtra("leagueId", screen.leagueId);
			
			// Started before finish, so the game screen replaces the overview instead of leaving
			// it in the back stack.
			screen.startActivity(intent);
			screen.finish();
		}
	}
}
