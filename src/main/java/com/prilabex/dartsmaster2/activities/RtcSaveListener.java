/*
 * Save button handler for the RTC options screen. An empty shot list gets a short toast and the
 * screen stays open. Otherwise the list is serialised with GameOptionsRTC.toJson, stored under
 * gameConfigRTCShotListJSON in the default preferences, and the screen returns RESULT_OK and
 * finishes.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.prilabex.dartsmaster2.GameOptionsRTC;
import com.prilabex.dartsmaster2.ToastHelper;

class RtcSaveListener implements View.OnClickListener {
		final Screen_GameOptions_RTC screen;

		RtcSaveListener(Screen_GameOptions_RTC screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View view) {
			if (screen.shotList.size() < 1) {
				ToastHelper.showToast(screen, "At least one shot must be added to the list.", Toast.LENGTH_SHORT);
			}
			else {
				// convert the shot list to a JSON string and save that to preferences
				String gameJSON = GameOptionsRTC.toJson(screen.shotList);

				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(screen.getBaseContext());
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("gameConfigRTCShotListJSON", gameJSON);
				// The write is committed before finish, so the caller can read the list from
				// preferences as soon as it gets the result.
				editor.commit();

				Intent i = new Intent();
				screen.setResult(Activity.RESULT_OK, i);
				screen.finish();
			}
		}
	}
