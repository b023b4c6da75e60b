/*
 * Gives setup screens that pick teams or players a shared lifecycle and shared dialogs. onCreate
 * opens a DatabaseAccess and the default SharedPreferences, then calls the subclass's initScreen,
 * and onDestroy closes that database. Each team picker builds its list of team names through
 * TeamManager and shows it in an AlertDialog. The dialog's listener looks the tapped name up
 * through dbHelper and passes the Team to onTeamPicked or onHumanTeamPicked. Player choice goes
 * through startPlayerSelect instead, which starts Screen_SelectPlayer for a result under the
 * caller's request code.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.Toast;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.ToastHelper;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

/**
 * This is the base class for the game configuration screens that require setup of team/players.
 */
public abstract class BaseTeamSetupActivity extends Activity
{
	private SharedPreferences preferences;
	protected DatabaseAccess dbHelper;
	protected MatchFormat gameMode = MatchFormat.ONEVSONE;
	/**
	 * Both unlock flags are read once, when the instance is constructed, and nothing in this class
	 * reads them again.
	 */
	protected boolean tournamentUnlocked = UnlockManager.isUnlocked(UnlockFeature.UNLOCK_TOURNAMENT_MODE);
	protected boolean cricketUnlimitedUnlocked = UnlockManager.isUnlocked(UnlockFeature.UNLOCK_CRICKET_UNLIMITED_PLAYS);

	public SharedPreferences getSharedPrefs() {
		return preferences;
	}

	abstract void initScreen();

	abstract void onTeamPicked(Team pickedTeam);

	abstract void onHumanTeamPicked(Team pickedTeam);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbHelper = new DatabaseAccess(this);
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// initScreen runs only after dbHelper and preferences are assigned, so subclasses may use
		// both inside it.
		initScreen();
	}

	protected void showTeamPicker() {
		ArrayList<Team> allTeams = TeamManager.getTeams();
		// The full team list is narrowed by availability, with this activity as context, before
		// names are taken. The dialog rows are just these names, so the listener turns the tapped
		// index back into a Team by name.
		ArrayList<Team> availableTeams = TeamManager.getAvailableTeams(this, allTeams);
		CharSequence[] teamNames = TeamManager.getTeamNames(availableTeams);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select team");
		builder.setItems(teamNames, new TeamPickListener(this, teamNames));
		builder.create().show();
	}

	protected void showHumanTeamPicker() {
		ArrayList<Team> allTeams = TeamManager.getTeams();
		ArrayList<Team> availableTeams = TeamManager.getAvailableTeams(this, allTeams);
		// Of the available teams, only those with active players are offered.
		ArrayList<Team> humanTeams = TeamManager.getTeamsWithActivePlayers(availableTeams);
		CharSequence[] teamNames = TeamManager.getTeamNames(humanTeams);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Showing teams with human players");
		builder.setItems(teamNames, new HumanTeamPickListener(this, teamNames));
		builder.create().show();
	}

	void showErrorDialog(String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// The message goes through Html.fromHtml, so callers can use markup such as <br /> line
		// breaks. The OK button has no listener and only closes the dialog.
		alert.setTitle(title)
			.setMessage(Html.fromHtml(message))
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton("OK", null);
		alert.create().show();
	}

	void showInfoDialog(String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title)
			.setMessage(Html.fromHtml(message))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton("OK", null);
		alert.create().show();
	}

	protected void startPlayerSelect(int requestCode, boolean nonNpc, ArrayList excludeIds) {
		Intent i = new Intent(getApplicationContext(), Screen_SelectPlayer.class);
		i.putExtra("showOnlyNonNPCs", nonNpc);
		// The exclusion extra is attached only when the list is non-empty, so the receiving screen
		// gets no excludePlayerIds key rather than an empty list. excludeIds must not be null.
		if(excludeIds.size() > 0) {
			i.putExtra("excludePlayerIds", excludeIds);
		}
		startActivityForResult(i, requestCode);
	}

	protected void showToast(String str) {
		ToastHelper.showToast(this, str, Toast.LENGTH_LONG);
	}

	protected void showNoAvailableTeamsMessage() {
		showErrorDialog("No available teams", "There are no available teams to select from.<br /><br />" +
			"No two teams in any match can contain the same player(s). You can create new teams from the main " +
			"menu.");
	}

	protected void showNoHumanTeamsMessage() {
		showErrorDialog("No human teams", "One team must exist with at least one human player.<br /><br />" +
			"Create and edit teams using the team editor from the main menu.");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Closes the connection opened in onCreate, so dbHelper must not be used after this.
		dbHelper.close();
	}
}
