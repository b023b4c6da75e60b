/*
 * Saves a league fixture result once its results dialog is continued, then restarts the league
 * overview. The screen's league game type picks between player rows keyed by the player fixture's
 * sequence and team rows keyed by the team fixture's sequence. In both cases the winner is written
 * first, then one stats row for each side. The screen is reached as owner.owner.screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.MatchResult;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.Team;

/**
 * Continue league after result
 * 
 *
 */
class LeagueResultContinue implements Callback {

	/**
	 * Chain back to the screen: LeagueResultCallback, then PlayLeagueListener, then
	 * Screen_LeagueOverview.
	 */
	final LeagueResultCallback owner;
	private final MatchResult result;
	
	/**
	 * Constructor
	 */
	LeagueResultContinue(LeagueResultCallback owner, MatchResult result) {
		
		this.owner = owner;
		this.result = result;
	}
	
	/**
	 * Callback when continue pressed
	 * 
	 */
	@Override
	public void onComplete() {
		
		// Update the database 
    	if(owner.owner.screen.leagueSettings.getGameType() == MatchFormat.ONEVSONE)
    	{
	    	// A draw stores a null winner. In one-vs-one, the winner is the single Player
	    	// in the winning team.
	    	Player winner = result.getWinner() == null ? null : result.getWinner().getPlayers().get(0);
	    			
	    	// The winner and both stats rows share the league id and this fixture's sequence.
	    	owner.owner.screen.database.setLeaguePlayerWinner(owner.owner.screen.leagueId, owner.owner.screen.playerFixture.getSequence(), winner);
	    			
	    	// Each side's first player is stored with legs won, lost and started, the 100/140/180
	    	// counts, three-dart average, highest checkout and checkout percentage, in that
	    	// argument order.
	    	owner.owner.screen.database.insertLeaguePlayerData(owner.owner.screen.leagueId, owner.owner.screen.playerFixture.getSequence(), result.getStats1().getTeam().getPlayers().get(0), 
	    					result.getStats1().getLegsWon(), result.getStats1().getLegsLost(), result.getStats1().getLegsStarted(), result.getStats1().get100Count(), 
	    					result.getStats1().get140Count(), result.getStats1().get180Count(), result.getStats1().getThreeDartAverage(), result.getStats1().getHighestCheckout(), result.getStats1().getCheckoutPercentage());			
	    			
	    	owner.owner.screen.database.insertLeaguePlayerData(owner.owner.screen.leagueId, owner.owner.screen.playerFixture.getSequence(), result.getStats2().getTeam().getPlayers().get(0), 
	    					result.getStats2().getLegsWon(), result.getStats2().getLegsLost(), result.getStats2().getLegsStarted(), result.getStats2().get100Count(), 
	    					result.getStats2().get140Count(), result.getStats2().get180Count(), result.getStats2().getThreeDartAverage(), result.getStats2().getHighestCheckout(), result.getStats2().getCheckoutPercentage());
    	}
    	else
    	{
    		// Team mode stores the winning team, or null when there is none.
    		Team winner = result.getWinner() == null ? null : result.getWinner();
    		
    		owner.owner.screen.database.setLeagueTeamWinner(owner.owner.screen.leagueId, owner.owner.screen.teamFixture.getSequence(), winner);
    		
    		// Same argument order as the player rows, with the whole team in place of its first
    		// player.
    		owner.owner.screen.database.insertLeagueTeamData(owner.owner.screen.leagueId, owner.owner.screen.teamFixture.getSequence(), result.getStats1().getTeam(), 
    					result.getStats1().getLegsWon(), result.getStats1().getLegsLost(), result.getStats1().getLegsStarted(), result.getStats1().get100Count(), 
    					result.getStats1().get140Count(), result.getStats1().get180Count(), result.getStats1().getThreeDartAverage(), result.getStats1().getHighestCheckout(), result.getStats1().getCheckoutPercentage());			
	    			
	    	owner.owner.screen.database.insertLeagueTeamData(owner.owner.screen.leagueId, owner.owner.screen.teamFixture.getSequence(), result.getStats2().getTeam(), 
					result.getStats2().getLegsWon(), result.getStats2().getLegsLost(), result.getStats2().getLegsStarted(), result.getStats2().get100Count(), 
					result.getStats2().get140Count(), result.getStats2().get180Count(), result.getStats2().getThreeDartAverage(), result.getStats2().getHighestCheckout(), result.getStats2().getCheckoutPercentage());
    	}
		
    	// getIntent runs before finish, so the restarted overview gets the same extras it was
    	// started with.
    	Intent intent = owner.owner.screen.getIntent();
    	owner.owner.screen.finish();
    	owner.owner.screen.startActivity(intent);
	}
}
