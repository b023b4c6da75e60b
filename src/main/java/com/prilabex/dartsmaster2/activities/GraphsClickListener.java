/*
 * Maps the graph screen's Twitter and Facebook button ids to the matching SocialAuthAdapter
 * provider and passes it to screen.shareChart. Clicks from any other view fall through the switch
 * and do nothing.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.R;

import org.brickred.socialauth.android.SocialAuthAdapter;

/**
 * Shares the chart through the tapped share button's provider.
 */
class GraphsClickListener implements View.OnClickListener {
		final Screen_Graphs screen;

		GraphsClickListener(Screen_Graphs screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_screen_graph_twitter:
					screen.shareChart(SocialAuthAdapter.Provider.TWITTER);
					break;
				case R.id.btn_screen_graph_facebook:
					screen.shareChart(SocialAuthAdapter.Provider.FACEBOOK);
					break;
			}
		}
	}
