/*
 * Receives a finished simulated knockout match, closes the simulation progress dialog and shows a
 * results summary. The summary names the winner, or Draw when there is none, then gives the same
 * stats block for each side, joined with HTML line breaks. Its continue action is a
 * KnockoutResultContinue carrying the result, which stores it.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.ProgressDialog;

import com.prilabex.dartsmaster2.KnockoutResult;
import com.prilabex.dartsmaster2.KnockoutResultListener;

/**
 * Dialog box shown on knockout match finished
 * 
 *
 */
class KnockoutResultCallback implements KnockoutResultListener {

	/**
	 * KnockoutResultContinue reaches the overview screen through this field, as
	 * owner.owner.screen.
	 */
	final PlayKnockoutListener owner;
	private final ProgressDialog dialog;
	
	/**
	 * Constructor
	 */
	KnockoutResultCallback(PlayKnockoutListener owner, ProgressDialog dialog) {
		
		this.owner = owner;
		this.dialog = dialog;
	}
	
	/**
	 * On result for knockout tournament
	 * 
	 * @see KnockoutResultListener#onResult
	 * @param result The result
	 */
	@Override
	public void onResult(KnockoutResult result) {
		
		// The play listener opened this progress dialog as non-cancelable, so this dismissal is
		// what closes it.
		dialog.dismiss();
    	
    	StringBuilder sb = new StringBuilder();
    	sb.append("Winner: "+(result.getWinner() == null ? "Draw" : result.getWinner().getName())+"<br /><br />");
    	
    	// Legs in set shows getLegsWon. The two blocks differ only in reading getStats1 or
    	// getStats2, and the second ends without a trailing break.
    	sb.append(result.getStats1().getTeam().getName()+":<br />");
    	sb.append("Sets won: "+result.getStats1().getSetsWon()+"<br />");
    	sb.append("Legs in set: "+result.getStats1().getLegsWon()+"<br />");
    	sb.append("Average: "+result.getStats1().getAverage()+"<br />");
    	sb.append("Checkout %: "+result.getStats1().getCheckoutPercentage()+"<br />");
    	sb.append("Highest out: "+result.getStats1().getHighestCheckout()+"<br />");
    	sb.append("100s: "+result.getStats1().get100Count()+"<br />");
    	sb.append("140s: "+result.getStats1().get140Count()+"<br />");
    	sb.append("180s: "+result.getStats1().get180Count()+"<br /><br />");
    	
    	sb.append(result.getStats2().getTeam().getName()+":<br />");
    	sb.append("Sets won: "+result.getStats2().getSetsWon()+"<br />");
    	sb.append("Legs in set: "+result.getStats2().getLegsWon()+"<br />");
    	sb.append("Average: "+result.getStats2().getAverage()+"<br />");
    	sb.append("Checkout %: "+result.getStats2().getCheckoutPercentage()+"<br />");
    	sb.append("Highest out: "+result.getStats2().getHighestCheckout()+"<br />");
    	sb.append("100s: "+result.getStats2().get100Count()+"<br />");
    	sb.append("140s: "+result.getStats2().get140Count()+"<br />");
    	sb.append("180s: "+result.getStats2().get180Count());
    	
    	owner.screen.showDialog("Results", sb.toString(), new KnockoutResultContinue(this, result));
	}
}
