/*
 * Serves as the shared click listener of the league table's share buttons: it maps the tapped
 * view's id to a SocialAuth provider and asks the screen to share.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.R;

import org.brickred.socialauth.android.SocialAuthAdapter;

/**
 * Shares a screenshot of the league table through the tapped share button's provider.
 */
class ShareClickListener implements View.OnClickListener {
	/**
	 * The screen that captures and shares its table.
	 */
	final Screen_LeagueTable screen;

	ShareClickListener(Screen_LeagueTable screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		// Views other than the two share buttons are ignored.
		switch (v.getId()) {
			case R.id.btn_screen_graph_twitter:
				screen.shareScreenshot(SocialAuthAdapter.Provider.TWITTER);
				break;
			case R.id.btn_screen_graph_facebook:
				screen.shareScreenshot(SocialAuthAdapter.Provider.FACEBOOK);
				break;
		}
	}
}
