/*
 * Wraps the classic screen's logScoreCounts in a Runnable so it can be posted to run later.
 */
package com.prilabex.dartsmaster2.activities;

/**
 * Logs the score counts when the runnable is run.
 */
class LogScoreCountsRunnable implements Runnable {

	final Screen_InGame_Classic activity;
	
	LogScoreCountsRunnable(Screen_InGame_Classic activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.logScoreCounts();
	}
}
