/*
 * Click handler for playing the current knockout fixture. Both branches either wrap a one-vs-one
 * fixture's two players in one-player teams or take the fixture's two teams, so participants
 * always holds two teams with side one first. A simulated tournament runs KnockoutSimulator behind
 * a non-cancelable progress dialog that KnockoutResultCallback later dismisses. Otherwise the
 * teams and match settings go to the in-game screen, and this screen finishes.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.prilabex.dartsmaster2.KnockoutSimulator;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.TeamOrPlayerBase;

import java.util.ArrayList;

/**
 * Start to enter knockout fixture results
 * 
 *
 */
class PlayKnockoutListener implements View.OnClickListener {

	final Screen_Knockout_Overview screen;
	
	/**
	 * Constructor
	 */
	PlayKnockoutListener(Screen_Knockout_Overview screen) {
		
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
			// Not cancelable, so the dialog stays up until the result callback dismisses it.
			pd.setCancelable(false);
			pd.show();
			
			ArrayList<TeamOrPlayerBase> participants = new ArrayList<TeamOrPlayerBase>();
			
			if(screen.matchSetup.getGameType() == MatchFormat.ONEVSONE) {
				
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
			
			// The callback gets this listener and the dialog, so when the match completes it can
			// close the dialog and reach the screen.
			KnockoutSimulator simulator = new KnockoutSimulator(screen, screen.matchSetup.getOptions(), participants);
			simulator.simulate(new KnockoutResultCallback(this, pd));
		} else {
		
			ArrayList<TeamOrPlayerBase> participants = new ArrayList<TeamOrPlayerBase>();
			
			if(screen.matchSetup.getGameType() == MatchFormat.ONEVSONE) {
				
				// These wrapper names differ from the simulated branch's Home team and Away team.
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
        			
			// The ArrayList goes in as a Serializable extra; knockoutTableId passes this
			// tournament's id to the in-game screen.
			intent.putExtra("teams", participants);
			intent.putExtra("gameOptionsClassic", screen.matchSetup.getOptions());
			intent.putExtra("gameMode", screen.matchSetup.getGameType());
			intent.putExtra("knockoutTableId", screen.knockoutTableId);
			
			screen.startActivity(intent);
			screen.finish();
		}
	}
}
