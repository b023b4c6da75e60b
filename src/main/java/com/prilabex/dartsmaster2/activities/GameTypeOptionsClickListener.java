/*
 * Options button on the game configuration screen. It picks the options activity for the screen's
 * current game type and starts it.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

class GameTypeOptionsClickListener implements View.OnClickListener {
	final Screen_GameConfiguration screen;

	GameTypeOptionsClickListener(Screen_GameConfiguration screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {

		Intent gameOptionsIntent = new Intent();

		// Only CLASSIC and ROUNDTHECLOCK have an options screen here. Any other mode sets no
		// target class.
		switch (screen.gameType) {

		case CLASSIC:
			// The application context only supplies the package for the component name; the launch
			// itself goes through the screen.
			gameOptionsIntent.setClass(screen.getApplicationContext(),
					Screen_GameOptions_Classic.class);
			break;
		case ROUNDTHECLOCK:
			gameOptionsIntent.setClass(screen.getApplicationContext(),
					Screen_GameOptions_RTC.class);
			break;
		}

		screen.startActivity(gameOptionsIntent);
	}
}
