/*
 * Runnable that begins a leg: records the active team as the first thrower, sets it active again,
 * starts the next leg, then advances the turn for that team.
 */
package com.prilabex.dartsmaster2.activities;

class StartTurnRunnable implements Runnable {
	final Screen_InGame_Classic activity;
	
	StartTurnRunnable(Screen_InGame_Classic activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.firstThrowingTeam = activity.getActiveTeam();
		activity.setActiveTeam(activity.getActiveTeam());
		activity.startNextLeg();
		activity.advanceTurn(activity.getActiveTeam());
	}
}
