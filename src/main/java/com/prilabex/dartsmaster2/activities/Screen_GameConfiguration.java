/*
 * Configures a match before it starts: the mode (1 vs 1, team game, solo practice or team
 * practice), tournament mode, game options, and the players or teams taking part. Most of its
 * state lives in static shared holders, GameSession's mode and tournament flag and TeamManager's
 * team list, which this screen reads and its result callbacks change. initScreen makes sure the
 * team list exists, binds the views, reads the game type from the launching intent, wires the
 * listeners and calls refreshScreen. refreshScreen runs again after every return from a sub-screen
 * to recompute the begin button and labels. startGame launches the classic, round-the-clock or
 * cricket flow and finishes this screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilabex.dartsmaster2.CricketLauncher;
import com.prilabex.dartsmaster2.GameOptionsClassic;
import com.prilabex.dartsmaster2.GameOptionsRTC;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.social.GameMode;
import com.prilabex.dartsmaster2.social.GameSession;
import com.prilabex.dartsmaster2.social.TeamManager;

public class Screen_GameConfiguration extends BaseTeamSetupActivity
{

    /**
     * These request codes are matched in onActivityResult and compared only within this activity.
     */
    static int selectPlayerRequest = 1000, gameOptionsRequest = 1001, teamRequest = 1002;

    // layout references
    private Spinner gameTypeSpinner;
    CheckBox tournamentCheckBox;
    private Button gameOptionsButton;
    Button selectPlayersButton;
    private Button beginButton;
    TextView modeLabel;

    // internal variables
    com.prilabex.dartsmaster2.GameMode gameType;
    String selectLabel = "Select";
    private String changeLabel = "Change";
    String playerNoun = "player",
            playersNoun = "players", teamNoun = "team", teamsNoun = "teams";
    String modePrefix = "Mode:", oneVsOneName = "1 vs 1", teamGameName = "Team game",
            soloPracticeName = "Solo practice", teamPracticeName = "Team practice";

    // listeners
    View.OnClickListener configurationListener = new ConfigurationClickListener(this);
    View.OnClickListener gameOptionsListener = new GameTypeOptionsClickListener(this);
    View.OnClickListener matchConfigListener = new MatchConfigClickListener(this);

    @Override
    void initScreen()
    {
        setContentView(R.layout.screen_gameconfiguration);

        // The shared team list may be null on first entry. It is created here because
        // refreshScreen calls size() on it without a null check.
        if (TeamManager.getTeams() == null)
        {
            TeamManager.resetTeams();
            Logger.log("Was null, creating new array");
        } else
        {
            Logger.log("Team array was not null, contains: ");
            for (Team team : TeamManager.getTeams())
            {
                Logger.log("Team/player: " + team.getName());
            }
        }

        bindViews();

        // extract game details from the selection screen.
        Bundle extras = getIntent().getExtras();
        // gameType is the fully qualified dartsmaster2 GameMode (classic, cricket or round the
        // clock), which is distinct from the imported social GameMode held in GameSession.
        // configureGameOptionsButton and startGame both switch on it, so the launching intent is
        // expected to supply it.
        if (extras != null)
        {
            gameType = (com.prilabex.dartsmaster2.GameMode) extras.get("gameType");
        }

        configureGameOptionsButton();
        setupGameTypeSpinner();
        bindGameTypeSelection();

        selectPlayersButton.setOnClickListener(matchConfigListener);
        gameOptionsButton.setOnClickListener(gameOptionsListener);
        beginButton.setOnClickListener(configurationListener);

        tournamentCheckBox.setOnCheckedChangeListener(new VersusModeCheckedListener(this));

        // Passing false makes this first refresh also set the spinner from GameSession.gameMode.
        refreshScreen(false);
    }

    private void setupGameTypeSpinner()
    {
        // The entry order must match the positions refreshScreen selects: 0 for 1 vs 1, 1 for team
        // game, 2 for solo practice and 3 for team practice.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_closed_white_layout, new String[]
                        { "1 vs 1", "Team game", "Solo practice", "Team practice" });
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gameTypeSpinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * The flag is true after returning from another screen, and then the spinner selection is left
     * as it is. The tournament box and the begin button are recomputed either way.
     */
    void refreshScreen(boolean hasPerformedActivityResultRoutine)
    {

        if (!tournamentUnlocked)
        {
            // While tournaments are locked, the stored flag is forced off, so an earlier true
            // value never carries forward.
            tournamentCheckBox.setVisibility(View.GONE);
            GameSession.tournamentMode = false;
        } else
        {
            // show/hide tournament option based on game mode
            if (GameSession.gameMode == GameMode.ONEVSONE
                    || GameSession.gameMode == GameMode.TEAMGAME)
            {
                tournamentCheckBox.setVisibility(View.VISIBLE);
            } else
            {
                tournamentCheckBox.setVisibility(View.GONE);
            }

            // apply the stored tournament mode
            tournamentCheckBox.setChecked(GameSession.tournamentMode);
        }

        if (!hasPerformedActivityResultRoutine)
        {
            switch (GameSession.gameMode)
            {
                case ONEVSONE:
                    gameTypeSpinner.setSelection(0);
                    break;
                case TEAMGAME:
                    gameTypeSpinner.setSelection(1);
                    break;
                case SOLOPRACTICE:
                    gameTypeSpinner.setSelection(2);
                    break;
                case TEAMPRACTICE:
                    gameTypeSpinner.setSelection(3);
                    break;
                default:
                    gameTypeSpinner.setSelection(0);
            }
        }

        // player-specific buttons
        if (TeamManager.getTeams().size() == 0)
        {
            // With no teams, begin stays disabled and the select button's text is left untouched.
            beginButton.setEnabled(false);
        } else
        {
            if (GameSession.gameMode == GameMode.SOLOPRACTICE
                    || GameSession.gameMode == GameMode.TEAMPRACTICE)
            {
                // Practice modes need exactly one team. For example, two teams left over from a 1
                // vs 1 set-up keep begin disabled.
                if (TeamManager.getTeams().size() == 1)
                {
                    beginButton.setEnabled(true);
                } else
                {
                    beginButton.setEnabled(false);
                }

                if (beginButton.isEnabled())
                {
                    // This gives "Change player" in solo practice or "Change team" in team
                    // practice, and the text is replaced only when begin is enabled.
                    selectPlayersButton.setText(changeLabel
                            + " "
                            + (GameSession.gameMode == GameMode.SOLOPRACTICE ? playerNoun
                                    : teamNoun));
                }
            } else if (GameSession.gameMode == GameMode.ONEVSONE
                    || GameSession.gameMode == GameMode.TEAMGAME)
            {
                // Versus modes need at least two teams, so one team keeps begin disabled while two
                // or three teams enable it.
                if (TeamManager.getTeams().size() >= 2)
                {
                    beginButton.setEnabled(true);
                } else
                {
                    beginButton.setEnabled(false);
                }

                if (beginButton.isEnabled())
                {
                    // This gives "Change players" for 1 vs 1 or "Change teams" for a team game.
                    selectPlayersButton.setText(changeLabel
                            + " "
                            + (GameSession.gameMode == GameMode.ONEVSONE ? playersNoun : teamsNoun));
                }
            }
        }
    }

    private void bindGameTypeSelection()
    {
        gameTypeSpinner.setOnItemSelectedListener(new GameModeSelectedListener(this));
    }

    private void configureGameOptionsButton()
    {
        // Only cricket disables the options button. A gameType outside these three cases leaves
        // the button as the layout set it.
        switch (gameType)
        {
            case CLASSIC:
                gameOptionsButton.setEnabled(true);
                break;
            case CRICKET:
                gameOptionsButton.setEnabled(false);
                break;
            case ROUNDTHECLOCK:
                gameOptionsButton.setEnabled(true);
                break;
        }
    }

    private void bindViews()
    {
        selectPlayersButton = (Button) findViewById(R.id.btn_gameconfiguration_selectplayers);
        gameOptionsButton = (Button) findViewById(R.id.btn_gameconfiguration_gameoptions);
        beginButton = (Button) findViewById(R.id.btn_gameconfiguration_begin);
        tournamentCheckBox = (CheckBox) findViewById(R.id.cb_gameconfiguration_tournamentmode);
        gameTypeSpinner = (Spinner) findViewById(R.id.spn_gametypes);
        modeLabel = (TextView) findViewById(R.id.tv_gameconfiguration_mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // callback when player selected
        if (requestCode == selectPlayerRequest)
        {
            if (resultCode == RESULT_OK)
            {
                // A missing "id" extra gives -1, which is passed to getPlayerById as is.
                int selectedPlayerId = data.getIntExtra("id", -1);
                Player playerPicked = dbHelper.getPlayerById(selectedPlayerId);

                // selected, make a new team and append it
                Team team = new Team("Player 1");
                team.addPlayer(playerPicked);
                // The picked player goes into a new one-player team named "Player 1". If exactly
                // one team exists it is replaced; otherwise the new team is appended, so a size of
                // 0 becomes 1 and a size of 2 becomes 3.
                if (TeamManager.getTeams().size() == 1)
                {
                    TeamManager.getTeams().set(0, team);
                } else
                {
                    TeamManager.getTeams().add(team);
                }

                refreshScreen(true);
            }
        }

        // callback when user is returning from game options screen
        if (requestCode == gameOptionsRequest)
        {
            // Returning from the options screen or the team screen only recomputes this screen
            // from the shared state.
            refreshScreen(true);
        }

        // callback when user is done picking team
        if (requestCode == teamRequest)
        {
            refreshScreen(true);
        }
    }

    public void startGame()
    {
        Intent gameIntent;
        switch (gameType)
        {
            case CLASSIC:
                // Classic and round the clock first open their options screen, passing the
                // base-class gameMode as an extra. This screen then finishes, so back does not
                // return to it.
                gameIntent = GameOptionsClassic.createIntent(this);
                gameIntent.putExtra("gameMode", gameMode);
                Logger.log("Extra size: " + gameIntent.getExtras().size());
                startActivity(gameIntent);
                finish();
                break;
            case CRICKET:
                // Without unlimited cricket, only the remaining-plays dialog is shown here. Its OK
                // starts the game.
                if (!cricketUnlimitedUnlocked)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(android.R.drawable.ic_dialog_info).setTitle("Cricket plays")
                            .setMessage(CricketLauncher.getRemainingCricketPlays(this))
                            .setPositiveButton("OK", new StartCricketClickListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                } else
                {
                    startCricket();
                }
                break;
            case ROUNDTHECLOCK:
                gameIntent = GameOptionsRTC.createIntent(this);
                gameIntent.putExtra("gameMode", gameMode);
                startActivity(gameIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Used by the unlocked cricket path and by the remaining-plays dialog's OK. Finishing here
     * means back does not return to the configuration screen.
     */
    final void startCricket()
    {
        Intent gameIntent = CricketLauncher.createCricketIntent(this);
        gameIntent.putExtra("gameMode", gameMode);
        startActivity(gameIntent);
        finish();
    }

    @Override
    void onHumanTeamPicked(Team team)
    {
        // Follows the same slot rule as the player-pick result: a single existing team is
        // replaced, and otherwise the team is appended.
        if (TeamManager.getTeams().size() == 1)
        {
            TeamManager.getTeams().set(0, team);
        } else
        {
            TeamManager.getTeams().add(team);
        }

        refreshScreen(true);
    }

    @Override
    void onTeamPicked(Team team)
    {

    }

}
