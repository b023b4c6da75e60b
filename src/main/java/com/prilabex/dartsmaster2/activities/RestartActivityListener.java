/*
 * Starts a rematch: closes the game-complete dialog, lets the activity save according to the stats
 * checkbox, then finishes and relaunches itself.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

class RestartActivityListener implements View.OnClickListener {
	
	final BaseGameActivity activity;

	RestartActivityListener(BaseGameActivity activity) {	
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.gameCompleteDialog.dismiss();
		activity.saveBeforeRematch(activity.saveStatsCheckBox.isChecked());
		// intent is the same object getIntent returns, so removing the extra below also changes
		// what startActivity launches.
		Intent intent = activity.getIntent();
		if (activity.hasResumingMatch()) {
			activity.getIntent().removeExtra("resumingMatchId");
		}
		activity.finish();
		activity.startActivity(intent);
	}
}
