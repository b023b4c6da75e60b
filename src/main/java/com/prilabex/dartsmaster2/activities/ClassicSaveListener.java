/*
 * Save button handler for the classic options screen. In league mode it passes only legs, starting
 * score and double-in to GameOptionsClassic.saveBestOfOptions. Otherwise it stores sets, legs,
 * score, double-in, tie-break and leg type both as preference defaults and through
 * GameOptionsClassic.saveTieBreakOptions. It then returns RESULT_OK with an Intent that has no
 * extras and finishes, so the caller does not get the values from the result.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.prilabex.dartsmaster2.GameOptionsClassic;

class ClassicSaveListener implements View.OnClickListener {
		final Screen_GameOptions_Classic screen;

		ClassicSaveListener(Screen_GameOptions_Classic screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View view) {
			// Store the selected option values

			if(screen.isLeague) {
				// League mode saves no sets value, tie-break or leg type, and writes nothing to
				// the preference defaults.
				GameOptionsClassic.saveBestOfOptions(screen.legsValue, screen.startingScoreValue, screen.doubleInCheck.isChecked());
			}
			else {
				// These values are saved to the preference defaults and passed to
				// GameOptionsClassic. The preference edit is committed after saveTieBreakOptions returns.
				SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(screen.getBaseContext()).edit();
				settings.putInt("gameConfigX01SetsDefault", screen.setsValue);
				settings.putInt("gameConfigX01LegsDefault", screen.legsValue);
				settings.putInt("gameConfigX01ScoreDefault", screen.startingScoreValue);
				settings.putBoolean("gameConfigX01DoubleIn", screen.doubleInCheck.isChecked());
				settings.putBoolean("gameConfigX01TieBreakEnabled", screen.tieBreakCheck.isChecked());
				// The leg type is stored by enum constant name, so reading it back needs
				// LegsType.valueOf with the same spelling.
				settings.putString("legType", screen.legType.name());
				GameOptionsClassic.saveTieBreakOptions(screen.setsValue, screen.legsValue, screen.startingScoreValue,
						screen.doubleInCheck.isChecked(), screen.tieBreakCheck.isChecked(), screen.legType);

				settings.commit();
			}

			Intent i = new Intent();
			screen.setResult(Activity.RESULT_OK, i);
			screen.finish();
		}
	}
