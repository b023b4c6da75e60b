package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.Button;

class OneTouchButtonClickListener implements View.OnClickListener {

	OneTouchButtonClickListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		// Indicate that a one touch button has been pressed
		screen.oneTouchPressed = true;

		// Enter the value of the one touch button
		final Button btn = (Button) v;
		final int btnValue = Integer.valueOf(btn.getText().toString());
		// Replaces any partly typed digits instead of appending to them.
		screen.scoreEntryField.setText(String.valueOf(btnValue));

		// Play the keypad click sound
		screen.playSound(screen.keypadClickSound);

		// Perform a click on the submit button when a one-touch button is
		// clicked
		screen.submitButton.performClick();
	}

	final Screen_InGame_Classic screen;
}
