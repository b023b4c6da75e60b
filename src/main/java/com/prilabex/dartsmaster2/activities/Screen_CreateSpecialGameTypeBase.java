/*
 * Holds the setup flow shared by special game screens such as the knockout table. Subclasses
 * supply setupLayout, startGame and the other abstract steps, while this class binds a common set
 * of view ids, wires listeners and keeps the TeamManager team list in step with the list view.
 * initScreen calls setupLayout before binding because views are looked up in the layout it sets.
 * The game type comes from the launching intent and decides the button rules: knockouts need
 * exactly the minimum number of entrants, other types at least that many. The minimum is a static
 * value that subclasses can change, and it also feeds both rules texts.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.prilabex.dartsmaster2.social.TeamManager;

public abstract class Screen_CreateSpecialGameTypeBase extends BaseTeamSetupActivity {

	public Button createButton;
	public Button addPlayerOrTeamButton;
	public Button gameOptionsButton;
	public Button rulesButton;

	private ListView teamList;

	private TextView emptyView;

	private RadioGroup gameTypeGroup;

	EditText nameField;

	static int PLAYER_REQUEST_CODE = 1000;

	/**
	 * Static, so a value set by one screen carries over to later screens and to both rules texts
	 * until it is set again.
	 */
	private static int minimumPlayers = 2;

	/**
	 * Null when the intent had no extras, in which case refreshButtons takes the non-knockout
	 * path.
	 */
	SpecialGameType gameType;

	/**
	 * Entry count above which populateList keeps the list at its previous height.
	 */
	private int visibleItemThreshold = 5;

	public static int getMinimumPlayers() {
		return minimumPlayers;
	}

	public String getName() {
		// Valid only after bindViews has run; returns the current text of the name field.
		return nameField.getText().toString();
	}

	public static void setMinimumPlayers(int minPlayers) {
		Screen_CreateSpecialGameTypeBase.minimumPlayers = minPlayers;
	}
	
	@Override
	void initScreen() {
		// Must run before bindViews, because this is where a subclass sets the content view that
		// findViewById searches.
		setupLayout();

		// Grab the game type
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The cast expects a SpecialGameType stored under this key; a missing key gives null.
			this.gameType = (SpecialGameType) bundle
					.getSerializable("SpecialGameType");
		}

		// Set the list to an empty list
		if (TeamManager.getTeams() == null) {
			// Any existing list and its teams are kept; a new list is created only when none
			// exists.
			TeamManager.resetTeams();
		}

		bindViews();

		// Set up game type listener
		gameTypeGroup.setOnCheckedChangeListener(new GameTypeCheckedListener(this));

		// Set up listeners for buttons
		gameOptionsButton.setOnClickListener(new GameOptionsClickListener(this));
		createButton.setOnClickListener(new CreateSpecialGameClickListener(this));
		addPlayerOrTeamButton.setOnClickListener(new SpecialGameSetupClickListener(this));
		rulesButton.setOnClickListener(new SpecialGameRulesClickListener(this));
		

		
		// Enable context menu
		registerForContextMenu(teamList);

		// Sets labels and button states for any teams already in the shared list.
		refreshButtons();
		
		
	}

	abstract void setupLayout();
	
	abstract void prepareTeams();
	
	abstract void validateSetup();
	
	abstract void resetState();
	
	abstract void startGame();

	/** Support methods **/

	/** Refreshes our button text and enable/disabled states */
	void refreshButtons() {
		if (gameMode == MatchFormat.ONEVSONE) {
			addPlayerOrTeamButton.setText("Add player");
			emptyView.setText("[Add players (min "
					+ Screen_CreateSpecialGameTypeBase.getMinimumPlayers()
					+ " required)]");
		} else {
			addPlayerOrTeamButton.setText("Add team");
			emptyView.setText("[Add teams (min "
					+ Screen_CreateSpecialGameTypeBase.getMinimumPlayers()
					+ " required)]");
		}

		// Knockout example with a minimum of 4: three teams leave create disabled and add enabled;
		// four teams enable create and disable add, so the button cannot grow the list past the
		// minimum.
		if (gameType == SpecialGameType.KNOCKOUT) {
			createButton.setEnabled(TeamManager.getTeams().size() == Screen_CreateSpecialGameTypeBase
					.getMinimumPlayers());
			addPlayerOrTeamButton.setEnabled(TeamManager.getTeams().size() >= Screen_CreateSpecialGameTypeBase
					.getMinimumPlayers() ? false : true);
		} else {
			// Other types use a lower bound only; with the default minimum of 2, two or more
			// entries enable creation.
			createButton.setEnabled(TeamManager.getTeams().size() >= Screen_CreateSpecialGameTypeBase
					.getMinimumPlayers());
		}
		populateList();
	}

	/** Repopulates our list of added players */
	private void populateList() {
		// Height is read before the new adapter is set, so it records the list as laid out before
		// this refresh.
		int defaultHeight = teamList.getHeight();
		
		teamList.setAdapter(new TeamNameArrayAdapter(this, this,
				R.layout.listitem_screen_createleague, TeamManager.getTeams()));
		
		
		
		// Keep the list at the height it had before repopulating once it
		// holds more entries than the threshold, to prevent it shrinking
        if(TeamManager.getTeams().size() > visibleItemThreshold){
        	// The cast assumes the list sits in a RelativeLayout; its height is then fixed to the
        	// value captured above.
        	RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) teamList.getLayoutParams();
        	lay.height = defaultHeight;
        	teamList.setLayoutParams(lay);
        }
        
        // Select the last item
        teamList.setSelection(teamList.getAdapter().getCount() -1);
	}

	/** Binds views to variables here */
	private void bindViews() {
		this.createButton = (Button) findViewById(R.id.btn_create);
		this.addPlayerOrTeamButton = (Button) findViewById(R.id.btn_createaddplayerorteam);
		this.gameOptionsButton = (Button) findViewById(R.id.btn_creategameoptions);
		this.rulesButton = (Button) findViewById(R.id.btn_createrules);
		this.teamList = (ListView) findViewById(R.id.lv);
		this.emptyView = (TextView) findViewById(R.id.tv_lvempty);
		teamList.setEmptyView(emptyView);
		this.gameTypeGroup = (RadioGroup) findViewById(R.id.rdo_gametypes);
		this.nameField = (EditText) findViewById(R.id.et_name);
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
			// holds Team objects.
			team.addPlayer(p);
			TeamManager.getTeams().add(team);
			refreshButtons();
		}
	}
	
	/**
	 * Same text as the league screen's rules, except that the minimum here is read from the shared
	 * static value.
	 */
	public static String getLeagueRules(){
		StringBuilder builder = new StringBuilder();
		builder.append("<b>Rules</b><br /><br />");
		builder.append("Each match will be played 'home' and 'away' and consist of 1 set with a best of amount of legs. The 'home' team will always throw first. Games can be drawn and you'll be awarded the following points for each result listed below:<br /><br />");
		builder.append("Win: <b>2</b><br />");
		builder.append("Draw: <b>1</b><br />");
		builder.append("Loss: <b>0</b><br /><br />");
		builder.append("When the league completes the winner will be determined by who has the <b>most points</b>. If points are tied, the winner is decided by <b>leg difference</b>. If still tied the winner is decided by <b>legs won against throw</b>. Finally, if still tied the winner is decided by their <b>overall league average</b>.<br /><br />");
		
		builder.append("Game options apply to the entire league and cannot be changed afterwards. The league can be saved and resumed at any time.<br /><br />");
		builder.append("A minimum of " + Screen_CreateSpecialGameTypeBase.getMinimumPlayers() + " players/teams are required for a league.");
		return builder.toString();
	}
	
	/**
	 * The minimum in the last line comes from the shared value, which the knockout screen sets to
	 * 4 in its setupLayout.
	 */
	public static String getKnockoutRules(){
		StringBuilder builder = new StringBuilder();
		builder.append("<b>Rules</b><br /><br />");
		builder.append("A knockout tournament can consist of 4, 8, 16 or 32 players. A random draw will be created to decide the rounds played.<br /><br />");
		builder.append("As each round is played, one player or team progresses to the next round and the loser is eliminated from the competition.<br /><br />");
		builder.append("This continues until we reach a final round where the winner is declared the champion!<br /><br />");
		builder.append("- There are no rematches and no draws. You must win to progress to the next round.<br /><br />");
		builder.append("- The tournament will be played until a winner is declared.<br /><br />");
		builder.append("Game options apply to the entire tournament and cannot be changed afterwards. The tournament can be saved and resumed at any time.<br /><br />");
		builder.append("A minimum of " + Screen_CreateSpecialGameTypeBase.getMinimumPlayers() + " players/teams are required for a knockout tournament.");
		return builder.toString();
	}
}
