/*
 * Lets the user choose the two sides of a non-tournament match: one player each in 1 vs 1, or one
 * team each otherwise. The sides are stored in slots 0 and 1 of TeamManager's shared list. A pick
 * arrives either as a player id through onActivityResult or as a whole Team through
 * onHumanTeamPicked or onTeamPicked. Each path writes its slot and then calls updateButtons, which
 * derives the button text and enabled state from the list size alone. Once a first side exists the
 * second button is enabled, and once both sides exist the finish button is enabled.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

public class Screen_GameConfiguration_TeamPlayer_Select_NonTournament extends BaseTeamSetupActivity {

    private String selectHumanPlayerLabel = "Select player (human only)",
            selectOpponentLabel = "Select opponent",
            selectYourTeamLabel = "Select your team",
            selectOpponentTeamLabel = "Select opponent team";

    // request ids for button selection
    static int selectPlayer1Request = 1000, selectPlayer2Request = 1001;

    // layout references
    Button player1Button, player2Button, finishButton;

    // listeners
    View.OnClickListener pickListener = new NonTournamentToggleListener(this);
    View.OnClickListener doneListener = new NonTournamentDoneListener(this);

    @Override
    void initScreen() {
        setContentView(R.layout.screen_gameconfiguration_teamplayerselection_nontournament);
        bindViews();

        // get intents from last screen
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The base-class gameMode decides whether the labels show player names or team names.
            // If the extra is missing, gameMode keeps its prior value.
            gameMode = (MatchFormat) extras.get("matchVersusMode");
        }

        // Both pick buttons share one listener, which tells them apart from the clicked View.
        player1Button.setOnClickListener(pickListener);
        player2Button.setOnClickListener(pickListener);

        finishButton.setOnClickListener(doneListener);

        updateButtons();
    }

    private void bindViews() {
        player1Button = (Button) findViewById(R.id.btn_gameconfiguration_teamplayerselect_teamplayer1);
        player2Button = (Button) findViewById(R.id.btn_gameconfiguration_teamplayerselect_teamplayer2);
        finishButton = (Button) findViewById(R.id.btn_gameconfiguration_teamplayerselect_finish);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that carries no Intent is ignored entirely.
        if (data != null) {
            // player 1 callback
            if (requestCode == selectPlayer1Request) {
                if (resultCode == RESULT_OK) {
                    int selectedPlayerId = data.getIntExtra("id", -1);
                    Player p1 = dbHelper.getPlayerById(selectedPlayerId);

                    Team p1Team = new Team("Player 1");
                    p1Team.addPlayer(p1);
                    // Slot 0 is replaced whenever any team exists; otherwise the pick becomes the
                    // first entry.
                    if (TeamManager.getTeams().size() >= 1) {
                        TeamManager.getTeams().set(0, p1Team);
                    } else {
                        TeamManager.getTeams().add(p1Team);
                    }

                    updateButtons();
                }
            }
            // player 2 callback
            if (requestCode == selectPlayer2Request) {
                if (resultCode == RESULT_OK) {
                    int selectedPlayerId = data.getIntExtra("id", -1);
                    Player p2 = dbHelper.getPlayerById(selectedPlayerId);

                    Team p2Team = new Team("Player 2");
                    p2Team.addPlayer(p2);
                    // Slot 1 is replaced only when exactly two teams exist. With one team the pick
                    // is appended and becomes the second side, so a size of 1 becomes 2.
                    if (TeamManager.getTeams().size() == 2) {
                        TeamManager.getTeams().set(1, p2Team);
                    } else {
                        TeamManager.getTeams().add(p2Team);
                    }

                    updateButtons();
                }
            }
        }
    }

    private void updateButtons() {
        ArrayList<Team> teams = TeamManager.getTeams();

        // reset the view to default if there are no items in list
        if (teams.size() == 0) {
            // With an empty list, both labels return to their prompts and only the first button
            // can be pressed.
            finishButton.setEnabled(false);
            player1Button.setEnabled(true);
            player2Button.setEnabled(false);
            player1Button.setText(gameMode == MatchFormat.ONEVSONE ? selectHumanPlayerLabel
                    : selectYourTeamLabel);
            player2Button.setText(gameMode == MatchFormat.ONEVSONE ? selectOpponentLabel
                    : selectOpponentTeamLabel);
        }

        // The size checks are not exclusive: with two teams, both this block and the next run.
        // Each side's button then shows a name, a new line and "(change)". In 1 vs 1 that name is
        // the team's first player's; otherwise it is the team's own.
        if (teams.size() >= 1) {
            String buttonText = (gameMode == MatchFormat.ONEVSONE ? teams.get(0).getPlayers().get(0)
                    .getName() : teams.get(0).getName())
                    + "\n(change)";
            player1Button.setText(buttonText);
            player2Button.setEnabled(true);
        }

        if (teams.size() >= 2) {
            String buttonText = (gameMode == MatchFormat.ONEVSONE ? teams.get(1).getPlayers().get(0)
                    .getName() : teams.get(1).getName())
                    + "\n(change)";
            player2Button.setText(buttonText);
            finishButton.setEnabled(true);
        }
    }

    @Override
    void onHumanTeamPicked(Team team) {
        // These callbacks follow the same slot rules as the result callbacks: a human team goes to
        // slot 0, and a picked team goes to slot 1 or the end of the list.
        if (TeamManager.getTeams().size() >= 1) {
            TeamManager.getTeams().set(0, team);
        } else {
            TeamManager.getTeams().add(team);
        }

        updateButtons();
    }

    @Override
    void onTeamPicked(Team team) {
        if (TeamManager.getTeams().size() == 2) {
            TeamManager.getTeams().set(1, team);
        } else {
            TeamManager.getTeams().add(team);
        }

        updateButtons();
    }
}
