package com.prilabex.dartsmaster2.activities;

import android.os.Bundle;

/**
 * Overview of one league, started with the int extra "leagueId".
 */
public class Screen_LeagueOverview extends BaseActivity {

	int leagueId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leagueId = getIntent().getIntExtra("leagueId", -1);
	}

}
