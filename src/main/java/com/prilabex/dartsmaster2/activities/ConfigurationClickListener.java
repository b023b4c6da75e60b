package com.prilabex.dartsmaster2.activities;

import android.view.View;

class ConfigurationClickListener implements View.OnClickListener {
	final Screen_GameConfiguration screen;

	ConfigurationClickListener(Screen_GameConfiguration screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		// Any click begins the game. The clicked view is not inspected.
		screen.startGame();
	}
}
