/*
 * Reads the first-round size and every fixture of a knockout table from DatabaseAccess, closes the
 * database, then builds the bracket in a KnockoutTableLayout and fills it one cell per fixture. A
 * level and matchup counter pair walks the bracket in step with the fixtures, halving the number
 * of slots each time a level fills. If the layout rejects the bracket size, the error is logged
 * and the screen shows only its empty layout.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilabex.dartsmaster2.BracketSizeException;
import com.prilabex.dartsmaster2.KnockoutTableLayout;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.TeamOrPlayerBase;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.PodiumResult;

/**
 * The bracket of a knockout tournament, started with the int extra "knockoutTableId". Each
 * fixture shows both entrants, the winner highlighted once it is played.
 */
public class Screen_Knockout_ViewTable extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_knockout_viewtable);

		// -1 when the extra is missing.
		int knockoutTableId = getIntent().getIntExtra("knockoutTableId", -1);
		DatabaseAccess database = new DatabaseAccess(this);
		// The first round's fixture count; each later round has half as many
		int matchUps = database.getKnockoutTable(knockoutTableId).getMatchUps();
		// Read before close, because the database is not used again on this screen.
		Iterable fixtures = database.getKnockoutFixtures(knockoutTableId);
		database.close();

		KnockoutTableLayout table = (KnockoutTableLayout) findViewById(R.id.knockout_table);
		try {
			// The bracket is built before the loop below places any cell into it.
			table.buildBracket(matchUps);
		} catch (BracketSizeException e) {
			Logger.log(e.getMessage());
			return;
		}

		// Fixtures come round by round in _id order, which is the order the bracket is filled in
		int level = 1;
		int matchup = 1;
		int matchupsInLevel = matchUps;
		for (Object item : fixtures) {
			PodiumResult fixture = (PodiumResult) item;
			LinearLayout cell = new LinearLayout(this);
			cell.setOrientation(LinearLayout.VERTICAL);
			// getThird is passed as the winner to both names; createName treats null as no winner.
			cell.addView(createName(fixture.getFirst(), fixture.getThird()));
			cell.addView(createName(fixture.getSecond(), fixture.getThird()));
			table.addMatchView(level, matchup, cell);
			if (level > 1) {
				// First-round cells have no earlier round to connect from.
				table.addConnection(level, matchup);
			}

			// With 4 first-round matchups, level 1 takes 4 fixtures, level 2 takes 2 and level 3
			// takes 1, after which matchupsInLevel becomes 0.
			if (matchup == matchupsInLevel) {
				level++;
				matchup = 1;
				matchupsInLevel = matchupsInLevel / 2;
			} else {
				matchup++;
			}
		}
	}

	/**
	 * The winner of a played fixture is shown in bold yellow, the other entrant in white.
	 */
	private TextView createName(TeamOrPlayerBase entrant, TeamOrPlayerBase winner) {
		TextView name = new TextView(this);
		name.setText(entrant.getName());
		name.setPadding(8, 8, 8, 8);
		name.setTextColor(Color.WHITE);
		// Compared by id rather than by reference, so a winner loaded as a separate object still
		// matches its entrant.
		if (winner != null && winner.getId() == entrant.getId()) {
			name.setTextColor(getResources().getColor(R.color.yellow));
			name.setTypeface(name.getTypeface(), Typeface.BOLD);
		}
		return name;
	}

}
