package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.SetupChoice;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

/**
 * Builds one shot from the ring and segment spinners and appends it to the list.
 */
class RtcAddShotListener implements View.OnClickListener {
		final Screen_GameOptions_RTC screen;

		RtcAddShotListener(Screen_GameOptions_RTC screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View view) {
			// Get values from the spinners and use them to make a SetupChoice, which is then added to the shot list array and
			// displayed in the listview
			Ring newRing = Ring.valueOf(screen.ringSpinner.getSelectedItem().toString().toUpperCase());
			Segment newSegment = Segment.valueOf(screen.segmentSpinner.getSelectedItem().toString().toUpperCase());

			SetupChoice newChoice = new SetupChoice();
			newChoice.setRing(newRing);
			newChoice.setSegment(newSegment);
			screen.shotList.add(newChoice);
			screen.refreshShotList();

			// Scroll the list to the bottom so the added (hidden) item is visible
			screen.shotListView.setSelection(screen.shotListView.getAdapter().getCount() - 1);
		}
	}
