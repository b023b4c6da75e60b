package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.Button;

class NumberPadClickListener implements View.OnClickListener {

	NumberPadClickListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		final Button characterButton = (Button) v;
		// The button text must parse as an integer, or NumberFormatException is thrown. The parsed
		// value is appended, not the raw label.
		final int characterValue = Integer.valueOf(characterButton.getText()
				.toString());

		// Add the specified number to the score input
		screen.scoreEntryField.append(String.valueOf(characterValue));

		// Play the keypad click sound
		screen.playSound(screen.keypadClickSound);
	}

	final Screen_InGame_Classic screen;
}
