/*
 * Cancel handler of the score announcing dialog. It cancels the dialog and flips the score
 * announcing checkbox, unchecking the box whose check opened the dialog.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class ScoreAnnounceCancelListener implements DialogInterface.OnClickListener {

	final ScoreAnnounceClickListener owner;
	ScoreAnnounceCancelListener(ScoreAnnounceClickListener owner){
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		owner.preferences.scoreAnnouncingPref
				.setChecked(!owner.preferences.scoreAnnouncingPref
						.isChecked());
	}
}
