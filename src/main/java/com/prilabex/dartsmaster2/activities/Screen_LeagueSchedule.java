/*
 * Loads every fixture of a league from DatabaseAccess, turns each into one text row through
 * describe, and shows the rows in a ListView. The league's game type decides whether player or
 * team fixtures are read. Both paths feed the same describe call, and the database is closed
 * before the adapter is set.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.PlayerTrio;
import com.prilabex.dartsmaster2.stats.TeamTrio;

import java.util.ArrayList;

/**
 * Every fixture of a league in schedule order, started with the int extra "leagueId". A played
 * fixture shows both sides' legs; a fixture without legs has not been played yet.
 */
public class Screen_LeagueSchedule extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_leagueschedule);

		// -1 when the extra is missing.
		int leagueId = getIntent().getIntExtra("leagueId", -1);
		DatabaseAccess database = new DatabaseAccess(this);

		ArrayList<String> rows = new ArrayList<String>();
		if (database.getLeague(leagueId).getGameType() == MatchFormat.ONEVSONE) {
			for (Object item : database.getPlayerLeagueMatches(leagueId)) {
				PlayerTrio fixture = (PlayerTrio) item;
				// getPoints and getLegs are passed as the home and away leg counts.
				rows.add(describe(fixture.getFirst().getName(), fixture.getSecond().getName(), fixture.getPoints(), fixture.getLegs()));
			}
		} else {
			for (Object item : database.getTeamLeagueMatches(leagueId)) {
				TeamTrio fixture = (TeamTrio) item;
				rows.add(describe(fixture.getFirst().getName(), fixture.getSecond().getName(), fixture.getPoints(), fixture.getLegs()));
			}
		}
		database.close();

		((ListView) findViewById(R.id.lv_leagueschedule)).setAdapter(
				new ArrayAdapter<String>(this, R.layout.listitem_leagueschedule, rows));
	}

	/**
	 * Every played match has at least one leg, so no legs on either side means not played.
	 */
	static String describe(String home, String away, int homeLegs, int awayLegs) {
		// A 0-0 fixture returns here, so it never reaches the draw case.
		if (homeLegs == 0 && awayLegs == 0) {
			return home + " v " + away + " (not played)";
		}
		// The side with more legs wins, e.g. describe("Home", "Away", 3, 1) gives "Home 3 - 1 Away
		// (Home won)", and 2-2 gives a draw.
		String result = homeLegs == awayLegs ? "draw" : (homeLegs > awayLegs ? home : away) + " won";
		return home + " " + homeLegs + " - " + awayLegs + " " + away + " (" + result + ")";
	}

}
