/*
 * Loads the tournament, then fetches the next player or team fixture according to its match
 * format; only the matching fixture field is set, and the other stays null. The Play, View table
 * and Save listeners receive this activity and work from these fields. database stays open for the
 * activity's lifetime and is closed in onDestroy.
 */
package com.prilabex.dartsmaster2.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.PlayerMatch;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.TeamMatch;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.KnockoutRound;

/**
 * Overview of one knockout tournament, started with the int extra "knockoutTableId": its next
 * fixture, and buttons to play it, to view the table and to save and close. A finished tournament
 * shows its champion and cannot be played.
 */
public class Screen_Knockout_Overview extends BaseActivity {

	int knockoutTableId;
	DatabaseAccess database;
	KnockoutRound matchSetup;
	PlayerMatch playerFixture;
	TeamMatch teamFixture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_knockoutoverview);

		// -1 when the extra is missing; it is passed to getKnockoutTable as it is.
		knockoutTableId = getIntent().getIntExtra("knockoutTableId", -1);
		database = new DatabaseAccess(this);
		matchSetup = database.getKnockoutTable(knockoutTableId);

		// The fixture names are null once the final has a winner
		String nextMatch = null;
		// Any format other than ONEVSONE is treated as team play.
		if (matchSetup.getGameType() == MatchFormat.ONEVSONE) {
			playerFixture = database.getNextPlayerKnockoutMatch(knockoutTableId);
			if (playerFixture != null) {
				nextMatch = playerFixture.getPlayerOne().getName() + " v " + playerFixture.getPlayerTwo().getName();
			}
		} else {
			teamFixture = database.getNextTeamKnockoutMatch(knockoutTableId);
			if (teamFixture != null) {
				nextMatch = teamFixture.getTeamOne().getName() + " v " + teamFixture.getTeamTwo().getName();
			}
		}

		((TextView) findViewById(R.id.tv_knockoutoverview_name)).setText(matchSetup.getTableName());
		TextView fixture = (TextView) findViewById(R.id.tv_knockoutoverview_fixture);
		Button play = (Button) findViewById(R.id.btn_knockoutoverview_play);
		// No fixture means the tournament is finished: the winner's name is shown, and Play is
		// disabled with no listener attached.
		if (nextMatch == null) {
			fixture.setText("Tournament finished! Champion: " + matchSetup.getWinner().getName());
			play.setEnabled(false);
		} else {
			fixture.setText("Next match: " + nextMatch);
			play.setOnClickListener(new PlayKnockoutListener(this));
		}
		findViewById(R.id.btn_knockoutoverview_viewtable).setOnClickListener(new ViewKnockoutTableListener(this));
		findViewById(R.id.btn_knockoutoverview_save).setOnClickListener(new SaveKnockoutListener(this));
	}

	boolean isSimulated() {
		// Both fixture fields are passed on, and at least one of them is always null here.
		return Screen_LeagueOverview.isSimulated(playerFixture, teamFixture);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed after super.onDestroy, once the screen's listeners can no longer run.
		database.close();
	}

}
