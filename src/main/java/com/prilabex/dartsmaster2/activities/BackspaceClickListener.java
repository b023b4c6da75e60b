/*
 * Deletes the last character of the score entry field on each click and leaves an empty field
 * unchanged.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class BackspaceClickListener implements View.OnClickListener {

	BackspaceClickListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		// The length check is needed because on empty text substring(0, -1) would throw
		// StringIndexOutOfBoundsException.
		if (screen.scoreEntryField.getText().length() != 0) {
			// Remove one character from the score input
			screen.scoreEntryField.setText(screen.scoreEntryField
					.getText()
					.toString()
					.substring(
							0,
							screen.scoreEntryField.getText()
							.length() - 1));
		}
	}

	final Screen_InGame_Classic screen;
}
