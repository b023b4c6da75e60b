/*
 * Button handler on a league overview that opens that league's table. It passes the screen's
 * leagueId as it is at the moment of the click.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

/**
 * Start the league table activity
 */
class LeagueTableListener implements View.OnClickListener {

	final Screen_LeagueOverview screen;

	LeagueTableListener(Screen_LeagueOverview screen) {

		this.screen = screen;
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent(screen, Screen_LeagueTable.class);
		intent.putExtra("leagueId", screen.leagueId);
		screen.startActivity(intent);
	}
}
