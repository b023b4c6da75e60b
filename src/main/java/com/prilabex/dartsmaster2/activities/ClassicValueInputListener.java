/*
 * Button handler for a dialog holding a numeric EditText. It trims the text, rejects blank input
 * or numbers below 1 with a toast and resetOption, and otherwise writes the number into setsValue,
 * legsValue or startingScoreValue, chosen by the ClassicOption it was built with.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.prilabex.dartsmaster2.LegsType;
import com.prilabex.dartsmaster2.ToastHelper;

class ClassicValueInputListener implements DialogInterface.OnClickListener {
		private final EditText input;
		private final ClassicOption option;
		final Screen_GameOptions_Classic screen;

		ClassicValueInputListener(Screen_GameOptions_Classic screen, EditText input, ClassicOption option) {
			this.screen = screen;
			this.input = input;
			this.option = option;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			String val = input.getText().toString().trim();
			// Blank text short-circuits before any parsing. 0 and negative numbers are rejected,
			// while 1 passes. Non-blank text is parsed with Integer.valueOf, so it has to be a
			// decimal integer.
			if (val.length() == 0 || Integer.valueOf(val) < 1) {
				ToastHelper.showToast(screen, "Number must be more than 1.", Toast.LENGTH_LONG);
				screen.resetOption(option);
			}
			else {
				int newValue = Integer.valueOf(val);
				switch(option) {
					case SETS:
						screen.setsValue = newValue;
						break;
					case LEGS:
						// Outside league mode, best of needs an odd leg count: 4 is refused and
						// reset, while 5 is stored. First to and league mode accept any positive
						// count.
						if (screen.legType == LegsType.BESTOF && !screen.isLeague && newValue % 2 == 0) {
							ToastHelper.showToast(screen, "For best of, the legs number must be odd.", Toast.LENGTH_LONG);
							screen.resetOption(option);
						}
						else {
							screen.legsValue = newValue;
						}
						break;
					case STARTINGSCORE:
						screen.startingScoreValue = newValue;
						break;
					default:
						break;
				}
			}
		}
	}
