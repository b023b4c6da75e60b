/*
 * Drives the league setup screen: it binds its views, wires the game type radio group and four
 * buttons to listener objects, and keeps the TeamManager team list in step with the list view.
 * Teams arrive through the team picker callback or as one-player teams built from a player
 * returned by another activity. They are removed through a long-press context menu. Each change
 * ends in refreshButtons, which updates labels, enables creation once the minimum is reached and
 * rebuilds the adapter. A one-off hint about the league trial limit appears while its preference
 * flag allows.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;
import com.prilabex.dartsmaster2.social.TeamManager;

public class Screen_CreateLeague extends BaseTeamSetupActivity {

	Button createButton;
	Button addPlayerOrTeamButton;
	Button gameOptionsButton;
	Button rulesButton;

	ListView teamList;

	TextView emptyView;

	RadioGroup gameTypeGroup;

	EditText nameField;

	/**
	 * Request code checked in onActivityResult; results with any other code are ignored here.
	 */
	static int PLAYER_REQUEST_CODE = 1000;

	/**
	 * Static and never changed in this class. It sets both the create-button threshold and the
	 * number in the rules text.
	 */
	static int minimumPlayers = 2;

	boolean unlockedLeagues;

	/** Stays false: this screen only creates new leagues, so each one is counted. */
	boolean isExistingLeague = false;

	/**
	 * Entry count above which populateList pins the list height.
	 */
	int visibleItemThreshold = 5;
	
	public Screen_CreateLeague(){
		// Set our unlocked leagues field
		unlockedLeagues = UnlockManager.isUnlocked(UnlockFeature.UNLOCK_UNLIMITED_LEAGUES);
	}

	@Override
	void initScreen() {
		this.setContentView(R.layout.screen_createleague);

		// Set the list to an empty list
		if (TeamManager.getTeams() == null) {
			// A new list is created only when none exists, so an existing list and its teams carry
			// into this screen.
			TeamManager.resetTeams();
		}

		// Binding must follow setContentView, since every lookup searches the layout just set.
		bindViews();

		// Set up game type listener
		gameTypeGroup.setOnCheckedChangeListener(new LeagueTypeCheckedListener(this));

		// Set up listeners for buttons
		gameOptionsButton.setOnClickListener(new LeagueGameOptionsClickListener(this));
		createButton.setOnClickListener(new CreateLeagueClickListener(this));
		addPlayerOrTeamButton.setOnClickListener(new LeaguePlayersClickListener(this));
		rulesButton.setOnClickListener(new LeagueRulesClickListener(this));
		
		// Shown whenever the flag is true or absent, with no unlock check here.
		if(getSharedPrefs().getBoolean("showOneOffCreateInfiniteLeaguesIAP", true)){
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setIcon(android.R.drawable.ic_dialog_info);
			b.setTitle("Unlock content");
			b.setMessage("Up to " + UnlockManager.leagueTrialLimit + " leagues can be create for free but unlimited leagues can be unlocked from the 'Unlock content' screen from the main menu.");
			b.setPositiveButton("OK", new DisableLeagueIapDialogListener(this));
			AlertDialog alert = b.create();
			alert.show();
		}
		
		// Enable context menu
		registerForContextMenu(teamList);

		// Sets labels and the create button state, and builds the list for any teams already
		// present.
		refreshButtons();
	}

	/**
	 * Returns Html describing the rules for a league
	 */
	public static String getLeagueRules() {
		// The text is HTML fragments with bold tags and line breaks, so the caller must render it
		// as HTML for the formatting to show.
		StringBuilder builder = new StringBuilder();
		builder.append("<b>Rules</b><br /><br />");
		builder.append("Each match will be played 'home' and 'away' and consist of 1 set with a best of amount of legs. The 'home' team will always throw first. Games can be drawn and you'll be awarded the following points for each result listed below:<br /><br />");
		builder.append("Win: <b>2</b><br />");
		builder.append("Draw: <b>1</b><br />");
		builder.append("Loss: <b>0</b><br /><br />");
		builder.append("When the league completes the winner will be determined by who has the <b>most points</b>. If points are tied, the winner is decided by <b>leg difference</b>. If still tied the winner is decided by <b>legs won against throw</b>. Finally, if still tied the winner is decided by their <b>overall league average</b>.<br /><br />");

		builder.append("Game options apply to the entire league and cannot be changed afterwards. The league can be saved and resumed at any time.<br /><br />");
		builder.append("A minimum of "
				+ Screen_CreateLeague.minimumPlayers
				+ " players/teams are required for a league.");
		return builder.toString();
	}

	/** Support methods **/

	/** Refreshes our button text and enable/disabled states */
	void refreshButtons() {
		if (gameMode == MatchFormat.ONEVSONE) {
			addPlayerOrTeamButton.setText("Add player");
			emptyView.setText("[Add players (min " + minimumPlayers
					+ " required)]");
		} else {
			addPlayerOrTeamButton.setText("Add team");
			emptyView.setText("[Add teams (min " + minimumPlayers
					+ " required)]");
		}

		// With the minimum of 2, one team leaves creation disabled and two or more enable it.
		createButton.setEnabled(TeamManager.getTeams().size() >= minimumPlayers);
		populateList();
	}

	/** Repopulates our list of added players */
	private void populateList() {
		
		// Height is read before the new adapter is set, so it records the list as laid out before
		// this refresh.
		int defaultHeight = teamList.getHeight();
		
		teamList.setAdapter(new TeamArrayAdapter(this, this,
				R.layout.listitem_screen_createleague, TeamManager.getTeams()));
		
		// Keep the list at the height it had before repopulating once it
		// holds more entries than the threshold, to prevent it shrinking
        if(TeamManager.getTeams().size() > visibleItemThreshold){
        	RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) teamList.getLayoutParams();
        	lay.height = defaultHeight;
        	teamList.setLayoutParams(lay);
        }
        
        // Select the last item
        teamList.setSelection(teamList.getAdapter().getCount() -1);

	}

	/** Binds views to variables here */
	private void bindViews() {
		this.createButton = (Button) findViewById(R.id.btn_screencreateleague_createleague);
		this.addPlayerOrTeamButton = (Button) findViewById(R.id.btn_screencreateleague_addplayerorteam);
		this.gameOptionsButton = (Button) findViewById(R.id.btn_screencreateleague_gameoptions);
		this.rulesButton = (Button) findViewById(R.id.btn_screencreateleague_rules);
		this.teamList = (ListView) findViewById(R.id.lv_screen_createleague);
		this.emptyView = (TextView) findViewById(R.id.tv_screen_createleague_lvempty);
		teamList.setEmptyView(emptyView);
		gameTypeGroup = (RadioGroup) findViewById(R.id.rdo_screen_createleague_gametypes);
		nameField = (EditText) findViewById(R.id.et_screen_createleague_leaguename);
	}

	/** Team list methods **/
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// info.id is used directly as an index into the shared list, and the team found there is
		// then removed by object.
		final Team team = TeamManager.getTeams().get((int) info.id);
		TeamManager.getTeams().remove(team);

		refreshButtons();
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Remove "
				+ (gameMode == MatchFormat.ONEVSONE ? "player" : "team"));
		menu.add(0, 0, 0,
				"Remove this "
						+ (gameMode == MatchFormat.ONEVSONE ? "player"
								: "team"));
	}

	@Override
	void onHumanTeamPicked(Team team) {
		// Do nothing. Required for method override.
	}
	
	/** Team/Player picker callback **/
	@Override
	void onTeamPicked(Team team) {
		// The picked team is appended to the shared list and the screen refreshed, so the create
		// button and list match the new count.
		TeamManager.getTeams().add(team);
		refreshButtons();
	}

	/** Activity Result for adding new players **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PLAYER_REQUEST_CODE && resultCode == RESULT_OK) {
			// Add in the new player
			final Player p = dbHelper.getPlayerById(data
					.getIntExtra("id", -1));

			// The new team is numbered after those listed. With 2 teams already listed, the new
			// one is "Player 3".
			final Team team = new Team("Player "
					+ (TeamManager.getTeams().size() + 1));
			// Wrapping the player in a one-player team keeps the shared list uniform, since it
			// holds Team objects in both match formats.
			team.addPlayer(p);
			TeamManager.getTeams().add(team);
			refreshButtons();
		}
	}
}
