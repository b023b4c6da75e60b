/*
 * Runs when the knockout results dialog is continued. It records the fixture's winner and both
 * sides' stats in the database, then restarts the overview screen so it opens again after the
 * writes. The screen is reached through owner.owner.screen, and the match type decides which
 * fixture's sequence keys the rows.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.KnockoutResult;
import com.prilabex.dartsmaster2.TeamOrPlayerBase;

/**
 * Continue knockout after result
 * 
 *
 */
class KnockoutResultContinue implements Callback {

	final KnockoutResultCallback owner;
	private final KnockoutResult result;
	
	/**
	 * Constructor
	 */
	KnockoutResultContinue(KnockoutResultCallback owner, KnockoutResult result) {
		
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
    	if(owner.owner.screen.matchSetup.getGameType() == MatchFormat.ONEVSONE)
    	{
	    	// In one-vs-one each side holds one player, so the first player of the winning team is
	    	// stored; a draw stores null.
	    	TeamOrPlayerBase winner = result.getWinner() == null ? null : result.getWinner().getPlayers().get(0);
	    			
	    	// All three writes key on the table id and the player fixture's sequence; the team
	    	// branch uses teamFixture instead.
	    	owner.owner.screen.database.setKnockoutFixtureWinner(owner.owner.screen.knockoutTableId, owner.owner.screen.playerFixture.getSequence(), winner);
	    			
	    	// Stats rows store getThreeDartAverage, not the getAverage shown in the results
	    	// dialog, along with sets and legs won.
	    	owner.owner.screen.database.insertKnockoutX01Data(owner.owner.screen.knockoutTableId, owner.owner.screen.playerFixture.getSequence(), (TeamOrPlayerBase) result.getStats1().getTeam().getPlayers().get(0), result.getStats1().get100Count(), result.getStats1().get140Count(), result.getStats1().get180Count(), 
	    					result.getStats1().getThreeDartAverage(), result.getStats1().getHighestCheckout(), result.getStats1().getCheckoutPercentage(), result.getStats1().getSetsWon(), result.getStats1().getLegsWon());			
	    			
	    	owner.owner.screen.database.insertKnockoutX01Data(owner.owner.screen.knockoutTableId, owner.owner.screen.playerFixture.getSequence(), (TeamOrPlayerBase) result.getStats2().getTeam().getPlayers().get(0), result.getStats2().get100Count(), result.getStats2().get140Count(), result.getStats2().get180Count(), 
	    					result.getStats2().getThreeDartAverage(), result.getStats2().getHighestCheckout(), result.getStats2().getCheckoutPercentage(), result.getStats2().getSetsWon(), result.getStats2().getLegsWon());
    	}
    	else
    	{
    		// Team mode stores the winning team itself, or null for a draw.
    		TeamOrPlayerBase winner = result.getWinner() == null ? null : result.getWinner();
    		
    		owner.owner.screen.database.setKnockoutFixtureWinner(owner.owner.screen.knockoutTableId, owner.owner.screen.teamFixture.getSequence(), winner);
    		
    		owner.owner.screen.database.insertKnockoutX01Data(owner.owner.screen.knockoutTableId, owner.owner.screen.teamFixture.getSequence(), result.getStats1().getTeam(), result.getStats1().get100Count(), result.getStats1().get140Count(), result.getStats1().get180Count(), 
					result.getStats1().getThreeDartAverage(), result.getStats1().getHighestCheckout(), result.getStats1().getCheckoutPercentage(), result.getStats1().getSetsWon(), result.getStats1().getLegsWon());			
	    			
	    	owner.owner.screen.database.insertKnockoutX01Data(owner.owner.screen.knockoutTableId, owner.owner.screen.teamFixture.getSequence(), result.getStats2().getTeam(), result.getStats2().get100Count(), result.getStats2().get140Count(), result.getStats2().get180Count(), 
					result.getStats2().getThreeDartAverage(), result.getStats2().getHighestCheckout(), result.getStats2().getCheckoutPercentage(), result.getStats2().getSetsWon(), result.getStats2().getLegsWon());
    	}
		
    	// The intent is taken before finish, then the same screen is started again with it, so a
    	// fresh overview instance opens after the database writes above.
    	Intent intent = owner.owner.screen.getIntent();
    	owner.owner.screen.finish();
    	owner.owner.screen.startActivity(intent);
	}
}
