/*
 * Done button handler for the non-tournament setup screen. It returns RESULT_OK and finishes, and
 * the Intent carries no extras, so the caller receives only the result code.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NonTournamentDoneListener implements View.OnClickListener {
		final Screen_GameConfiguration_TeamPlayer_Select_NonTournament screen;

		NonTournamentDoneListener(Screen_GameConfiguration_TeamPlayer_Select_NonTournament screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			screen.setResult(Activity.RESULT_OK, i);
			screen.finish();
		}
	}
