/*
 * Second step of the score announcing setup. After "Test TTS" it shows a notice to raise the
 * volume, and its "Okay" button runs TtsCheckLaunchListener to start the text-to-speech check.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

class TtsTestClickListener implements
		DialogInterface.OnClickListener {

	final ScoreAnnounceClickListener owner;
	TtsTestClickListener(ScoreAnnounceClickListener owner){
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		AlertDialog.Builder adb = new AlertDialog.Builder(
				owner.preferences);
		// The dialog can be cancelled, so the back key closes it without starting the check.
		adb.setIcon(
				android.R.drawable.ic_dialog_info)
				.setTitle("Please read")
				.setMessage(
						"Please turn your volume up.\n\nInitialization may take a few seconds.")
				.setCancelable(true)
				.setPositiveButton(
						"Okay",
						new TtsCheckLaunchListener(this));
		adb.create().show();
	}
}
