package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.R;

import org.brickred.socialauth.android.SocialAuthAdapter;

/**
 * Starts a social login for the tapped share button.
 */
class GraphsClickListener implements View.OnClickListener {
		final Screen_Graphs screen;

		GraphsClickListener(Screen_Graphs screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			// Views other than the two share buttons are ignored.
			switch (v.getId()) {
				case R.id.btn_screen_graph_twitter:
					screen.login(SocialAuthAdapter.Provider.TWITTER);
					break;
				case R.id.btn_screen_graph_facebook:
					screen.login(SocialAuthAdapter.Provider.FACEBOOK);
					break;
			}
		}
	}
