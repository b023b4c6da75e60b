/*
 * Runnable that closes the activity's computer dialog and, only when built with refreshAfter true,
 * then calls advanceTurn with null.
 */
package com.prilabex.dartsmaster2.activities;

class DismissAndRefreshRunnable implements Runnable {

	final BaseGameActivity activity;
	private final boolean refreshAfter;
	
	DismissAndRefreshRunnable(BaseGameActivity activity, boolean refreshAfter) {
		this.activity = activity;
		this.refreshAfter = refreshAfter;
	}
	
	@Override
	public void run() {
		activity.computerDialog.dismiss();
		if (refreshAfter) activity.advanceTurn(null);
	}
}
