/*
 * Done button handler for the tournament setup screen. It returns RESULT_OK with an Intent that
 * has no extras and finishes, so only the result code reaches the caller.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

	class TournamentDoneListener implements View.OnClickListener {
		final Screen_GameConfiguration_TeamPlayer_Select_Tournament screen;

		TournamentDoneListener(Screen_GameConfiguration_TeamPlayer_Select_Tournament screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			screen.setResult(Activity.RESULT_OK, i);
			screen.finish();
		}
	}
