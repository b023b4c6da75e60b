/*
 * Lets the user build a tournament field: their own side plus any number of opponents, all held in
 * the shared list returned by TeamManager.getTeams(). Index 0 of that list holds the user's own
 * team, set from the first button or from a picker result, and entries from index 1 onward are the
 * opponents, which are the only ones shown in the ListView. Every change to the shared list is
 * followed by refreshScreen, which relabels the buttons, enables finishing once two entries exist
 * and rebuilds the list adapter.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

public class Screen_GameConfiguration_TeamPlayer_Select_Tournament extends
		BaseTeamSetupActivity {

	// activity result requests
	static int REQUEST_FIRST_PLAYER = 1000;
	static int REQUEST_ADD_PLAYER = 1001;

	// UI
	ListView teamList;
	Button firstTeamButton, addTeamButton, finishButton;
	TextView emptyText;

	private String selectPlayerText = "Select player (human only)";
	private String selectTeamText = "Select your team";

	View.OnClickListener finishClickListener = new TournamentDoneListener(this);
	View.OnClickListener firstTeamClickListener = new TournamentAddPlayersListener(
			this);
	View.OnClickListener addTeamClickListener = new TournamentPickListener(this);

	@Override
	void initScreen() {
		setContentView(R.layout.screen_gameconfiguration_teamplayerselection_tournament);

		// The match format arrives in the "matchVersusMode" extra and decides whether labels say
		// player or team; without extras gameMode keeps its prior value.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			gameMode = (MatchFormat) b.get("matchVersusMode");
		}

		// Views must be bound before listeners are attached and before refreshScreen, which writes
		// to all of them.
		bindViews();

		firstTeamButton.setOnClickListener(firstTeamClickListener);

		addTeamButton.setOnClickListener(addTeamClickListener);

		finishButton.setOnClickListener(finishClickListener);

		registerForContextMenu(teamList);

		refreshScreen();
	}

	/**
	 * Shows every entry after index 0, copied into a new list so the rows are detached from the
	 * shared list, whose subList view becomes invalid once that list changes structurally. With
	 * three stored teams the rows are indices 1 and 2; with zero or one stored, the list is empty
	 * and the empty view appears.
	 */
	private void populateTeamList() {

		ArrayList<Team> teams = new ArrayList<Team>();

		// need to get TeamManager.getTeams from 1 onwards

		if (TeamManager.getTeams().size() > 1) {
			teams = new ArrayList<Team>(TeamManager.getTeams().subList(1,
					TeamManager.getTeams().size()));
		} else {
			teams = new ArrayList<Team>();
		}

		teamList.setAdapter(new TeamListAdapter(this, this,
				R.layout.listitem_screengameconfiguration_teams, teams));

	}

	private void bindViews() {
		firstTeamButton = (Button) findViewById(R.id.btn_gameconfiguration_teamplayerselect_tournament_teamplayer1);
		addTeamButton = (Button) findViewById(R.id.btn_gameconfiguration_teamplayerselect_tournament_selectteamplayer);
		finishButton = (Button) findViewById(R.id.btn_gameconfiguration_teamplayerselect_tournament_finish);
		teamList = (ListView) findViewById(R.id.lv_gameconfiguration_teamplayers);
		emptyText = (TextView) findViewById(R.id.tv_gameconfiguration_emptyelement);

		teamList.setEmptyView(emptyText);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The row id is shifted by one to address the shared list, because the displayed rows
		// begin at its index 1.
		Team team = TeamManager.getTeams().get((int) acmi.id + 1);

		TeamManager.getTeams().remove(team);

		refreshScreen();
		return true;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// Labels follow the match format; the menu has a single item, so onContextItemSelected
		// removes without checking which item was chosen.
		menu.setHeaderTitle("Remove "
				+ (gameMode == MatchFormat.ONEVSONE ? "player" : "team"));
		menu.add(0, 0, 0,
				"Remove this "
						+ (gameMode == MatchFormat.ONEVSONE ? "player"
								: "team"));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// A result without an Intent is ignored for both request codes.
		if (intent != null) {
			if (requestCode == REQUEST_FIRST_PLAYER) {
				if (resultCode == RESULT_OK) {
					// A missing "id" extra yields -1, which is passed to the database lookup as
					// is.
					int id = intent.getIntExtra("id", -1);
					Player player = dbHelper.getPlayerById(id);

					Team p1Team = new Team("Player 1");

					p1Team.addPlayer(player);

					// The chosen player becomes the sole member of a team named "Player 1" that
					// replaces slot 0, or creates it when the list is empty, so opponents stay at
					// index 1 onward.
					if (TeamManager.getTeams().size() >= 1) {
						TeamManager.getTeams().set(0, p1Team);
					} else {
						TeamManager.getTeams().add(p1Team);
					}
					refreshScreen();
				}
			}

			if (requestCode == REQUEST_ADD_PLAYER) {
				if (resultCode == RESULT_OK) {
					int id = intent.getIntExtra("id", -1);
					Player player = dbHelper.getPlayerById(id);

					// The new team is numbered after those stored. With 2 teams stored the name
					// becomes "Player 3".
					Team newTeam = new Team("Player "
							+ (TeamManager.getTeams().size() + 1));

					newTeam.addPlayer(player);

					TeamManager.getTeams().add(newTeam);
					refreshScreen();
				}
			}
		}
	}

	private void refreshScreen() {
		ArrayList<Team> teams = TeamManager.getTeams();

		// With no entries only the first-slot button is usable; adding opponents stays disabled
		// until the user's own side exists.
		if (teams.size() == 0) {

			firstTeamButton.setText(gameMode == MatchFormat.ONEVSONE ? selectPlayerText
					: selectTeamText);

			addTeamButton.setEnabled(false);
			emptyText.setEnabled(false);
			emptyText.setText("[Select your "

			+ (gameMode == MatchFormat.ONEVSONE ? "player" : "team") + " above"
					+ " first]");

		}

		if (teams.size() >= 1) {
			String teamText = null;
			if (gameMode == MatchFormat.ONEVSONE) {
				// In one-versus-one mode the label uses the first player of team 0, so team 0 must
				// contain at least one player here.
				Player p = teams.get(0).getPlayers().get(0);
				teamText = p.getName();

			} else {
				Team t = teams.get(0);
				teamText = t.getName();
			}

			firstTeamButton.setText(teamText + " (change)");

			addTeamButton.setEnabled(true);
			emptyText.setEnabled(true);
			emptyText.setText("[Add "
					+ (gameMode == MatchFormat.ONEVSONE ? "players" : "teams")
					+ " below]");

		}

		// Finishing needs the user's side plus at least one opponent, that is two entries.
		if (teams.size() >= 2) {
			finishButton.setEnabled(true);
		} else {
			finishButton.setEnabled(false);
		}

		addTeamButton.setText("Add "
				+ (gameMode == MatchFormat.ONEVSONE ? "player" : "team"));

		populateTeamList();

	}

	@Override
	void onHumanTeamPicked(Team team) {

		// A picked human team takes slot 0, replacing any earlier choice, just as the
		// REQUEST_FIRST_PLAYER path does.
		if (TeamManager.getTeams().size() >= 1) {
			TeamManager.getTeams().set(0, team);
		} else {
			TeamManager.getTeams().add(team);
		}

		refreshScreen();
	}

	@Override
	void onTeamPicked(Team team) {
		// Opponents are appended, so a new team appears as the last row of the list.
		TeamManager.getTeams().add(team);
		refreshScreen();

	}

}
