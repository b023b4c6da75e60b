package com.prilabex.dartsmaster2.activities;

/**
 * Logs the score counts when the runnable is run.
 */
class UpdateRunnable implements Runnable {

	final Screen_InGame_Classic activity;
	
	UpdateRunnable(Screen_InGame_Classic activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.logScoreCounts();
	}
}
