/*
 * Receives a finished simulated league match, closes the simulation progress dialog and shows a
 * results summary. The summary names the winner, or Draw when the winner is null, then gives one
 * stats block for each side, joined by HTML line breaks. The continue action is a
 * LeagueResultContinue that saves the result.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.ProgressDialog;

import com.prilabex.dartsmaster2.GameListener;
import com.prilabex.dartsmaster2.MatchResult;

/**
 * Dialog box shown on league match finished
 * 
 *
 */
class LeagueResultCallback implements GameListener {

	/**
	 * LeagueResultContinue reaches the league screen through this field, as owner.owner.screen.
	 */
	final PlayLeagueListener owner;
	private final ProgressDialog dialog;
	
	/**
	 * Constructor
	 */
	LeagueResultCallback(PlayLeagueListener owner, ProgressDialog dialog) {
		
		this.owner = owner;
		this.dialog = dialog;
	}
	
	/**
	 * On game finished
	 */
	@Override
	public void onGameFinished(MatchResult result) {
		
		// Only this call closes the non-cancelable progress dialog that PlayLeagueListener opened.
		dialog.dismiss();
    	
    	StringBuilder sb = new StringBuilder();
    	// A null winner means a draw; the same null check is made again when the result is saved.
    	sb.append("Winner: "+(result.getWinner() == null ? "Draw" : result.getWinner().getName())+"<br /><br />");
    	
    	sb.append(result.getStats1().getTeam().getName()+":<br />");
    	sb.append("Legs won: "+result.getStats1().getLegsWon()+"<br />");
    	sb.append("Legs lost: "+result.getStats1().getLegsLost()+"<br />");
    	// The LWAT line shows getLegsStarted. Each block is repeated for getStats2 below, and the
    	// last line has no trailing break.
    	sb.append("LWAT: "+result.getStats1().getLegsStarted()+"<br />");
    	sb.append("Average: "+result.getStats1().getAverage()+"<br />");
    	sb.append("Checkout %: "+result.getStats1().getCheckoutPercentage()+"<br />");
    	sb.append("Highest out: "+result.getStats1().getHighestCheckout()+"<br />");
    	sb.append("100s: "+result.getStats1().get100Count()+"<br />");
    	sb.append("140s: "+result.getStats1().get140Count()+"<br />");
    	sb.append("180s: "+result.getStats1().get180Count()+"<br /><br />");
    	
    	sb.append(result.getStats2().getTeam().getName()+":<br />");
    	sb.append("Legs won: "+result.getStats2().getLegsWon()+"<br />");
    	sb.append("Legs lost: "+result.getStats2().getLegsLost()+"<br />");
    	sb.append("LWAT: "+result.getStats2().getLegsStarted()+"<br />");
    	sb.append("Average: "+result.getStats2().getAverage()+"<br />");
    	sb.append("Checkout %: "+result.getStats2().getCheckoutPercentage()+"<br />");
    	sb.append("Highest out: "+result.getStats2().getHighestCheckout()+"<br />");
    	sb.append("100s: "+result.getStats2().get100Count()+"<br />");
    	sb.append("140s: "+result.getStats2().get140Count()+"<br />");
    	sb.append("180s: "+result.getStats2().get180Count());
    	
    	owner.screen.showDialog("Results", sb.toString(), new LeagueResultContinue(this, result));
	}
}
