/*
 * Reads a league from DatabaseAccess, parses its game options from the league's label, and looks
 * up the next unplayed fixture for the league's format. Whether a fixture was found decides the
 * screen: a finished league asks the database for its leader and disables play, while an open one
 * wires the play button. The three button listeners receive this activity and can read its
 * package-level fields, such as the fixtures and the game options. The database connection stays
 * open for the activity's life and is closed in onDestroy.
 */
package com.prilabex.dartsmaster2.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.prilabex.dartsmaster2.GameOptionsClassic;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.ParticipantKind;
import com.prilabex.dartsmaster2.PlayerMatch;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.TeamMatch;
import com.prilabex.dartsmaster2.social.TeamManager;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.MatchEntry;

import java.util.ArrayList;

/**
 * Overview of one league, started with the int extra "leagueId": its next fixture, and buttons to
 * play it, to see the schedule and to see the table. A league with no fixture left shows its
 * winner and cannot be played.
 */
public class Screen_LeagueOverview extends BaseActivity {

	int leagueId;
	DatabaseAccess database;
	/**
	 * The league row; getGameType picks the format and getLabel carries the game options.
	 */
	MatchEntry leagueSettings;
	GameOptionsClassic gameOptions;
	/**
	 * Only the fixture matching the league's format is ever set; the other stays null.
	 */
	PlayerMatch playerFixture;
	TeamMatch teamFixture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_leagueoverview);

		leagueId = getIntent().getIntExtra("leagueId", -1);
		database = new DatabaseAccess(this);
		leagueSettings = database.getLeague(leagueId);
		// The label of the league row is parsed as JSON into the game options.
		gameOptions = GameOptionsClassic.fromJson(leagueSettings.getLabel());

		// The fixture names are null once every fixture has a result
		String nextMatch = null;
		// Any format other than ONEVSONE is handled as a team league.
		if (leagueSettings.getGameType() == MatchFormat.ONEVSONE) {
			playerFixture = database.getNextPlayerLeagueMatch(leagueId);
			if (playerFixture != null) {
				nextMatch = playerFixture.getPlayerOne().getName() + " v " + playerFixture.getPlayerTwo().getName();
			}
		} else {
			teamFixture = database.getNextTeamLeagueMatch(leagueId);
			if (teamFixture != null) {
				nextMatch = teamFixture.getTeamOne().getName() + " v " + teamFixture.getTeamTwo().getName();
			}
		}

		((TextView) findViewById(R.id.tv_leagueoverview_name)).setText(leagueSettings.getName());
		TextView fixture = (TextView) findViewById(R.id.tv_leagueoverview_fixture);
		Button play = (Button) findViewById(R.id.btn_leagueoverview_play);
		if (nextMatch == null) {
			// The leader query uses the same format test as above to choose player or team.
			fixture.setText("League finished! Winner: " + database.getLeagueLeader(leagueId,
					leagueSettings.getGameType() == MatchFormat.ONEVSONE ? ParticipantKind.PLAYER : ParticipantKind.TEAM).getName());
			play.setEnabled(false);
		} else {
			fixture.setText("Next match: " + nextMatch);
			// The listener is attached only when a fixture exists.
			play.setOnClickListener(new PlayLeagueListener(this));
		}
		findViewById(R.id.btn_leagueoverview_schedule).setOnClickListener(new LeagueScheduleListener(this));
		findViewById(R.id.btn_leagueoverview_table).setOnClickListener(new LeagueTableListener(this));
	}

	/**
	 * Passes this overview's two fixtures to the static form.
	 */
	boolean isSimulated() {
		return isSimulated(playerFixture, teamFixture);
	}

	/**
	 * True when neither side of the next fixture has a human player, so the match is simulated.
	 * An overview sets only the fixture of its format; the knockout overview asks here too.
	 */
	static boolean isSimulated(PlayerMatch playerFixture, TeamMatch teamFixture) {
		// A player fixture is checked first; when it is null, teamFixture must be set or the calls
		// below throw NullPointerException.
		if (playerFixture != null) {
			return playerFixture.getPlayerOne().isNpc() && playerFixture.getPlayerTwo().isNpc();
		}
		ArrayList sides = new ArrayList();
		sides.add(teamFixture.getTeamOne());
		sides.add(teamFixture.getTeamTwo());
		// The team match counts as simulated exactly when TeamManager.hasFinishedTeam returns
		// false for the two teams.
		return !TeamManager.hasFinishedTeam(sides);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate.
		database.close();
	}

}
