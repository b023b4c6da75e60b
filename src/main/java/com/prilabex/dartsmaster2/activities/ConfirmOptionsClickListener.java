/*
 * Handles a click in the game-complete dialog: closes that dialog, then reports the leg result
 * with the save-stats checkbox's state.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class ConfirmOptionsClickListener implements View.OnClickListener {
	
	final BaseGameActivity activity;

	ConfirmOptionsClickListener(BaseGameActivity activity) {	
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.gameCompleteDialog.dismiss();
		activity.onLegResult(activity.saveStatsCheckBox.isChecked());
	}
}
