/*
 * Starts the platform's text-to-speech data check from the preferences screen, reached through
 * TtsTestClickListener. The result comes back to that screen under request code 1002.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

class TtsCheckLaunchListener implements
		DialogInterface.OnClickListener {

	final TtsTestClickListener owner;

	TtsCheckLaunchListener(TtsTestClickListener owner){
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		owner.owner.preferences.startActivityForResult(checkIntent, 1002);
	}
}
