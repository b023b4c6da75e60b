/*
 * Keeps the game screen it was given and forwards each click to that screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * A tap only calls showAdvancedStats on the game screen.
 */
class AdvancedStatsClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		screen.showAdvancedStats();
	}

	AdvancedStatsClickListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}

	final Screen_InGame_Classic screen;
}
