/*
 * Clear button handler for the RTC options screen. It replaces shotList with a new empty list and
 * redraws it through refreshShotList.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.SetupChoice;

import java.util.ArrayList;

class RtcClearListener implements View.OnClickListener {
		final Screen_GameOptions_RTC screen;

		RtcClearListener(Screen_GameOptions_RTC screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View view) {
			// A new list is assigned rather than the old one being cleared, so any holder of the
			// old list keeps its items.
			screen.shotList = new ArrayList<SetupChoice>();
			screen.refreshShotList();
		}
	}
