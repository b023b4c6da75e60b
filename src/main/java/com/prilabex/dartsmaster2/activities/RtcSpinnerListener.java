/*
 * Forwards each item selection on the spinners it is attached to to screen.onSpinnerChanged,
 * without checking which spinner or position fired. Losing the selection does nothing.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.AdapterView;

class RtcSpinnerListener implements AdapterView.OnItemSelectedListener {
		final Screen_GameOptions_RTC screen;

		RtcSpinnerListener(Screen_GameOptions_RTC screen) {
			this.screen = screen;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
			screen.onSpinnerChanged();
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}
