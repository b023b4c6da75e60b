package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.AdapterView;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.social.GameMode;
import com.prilabex.dartsmaster2.social.GameSession;
import com.prilabex.dartsmaster2.social.TeamManager;

/**
 * Updates the UI. Disables/enables controls and updates labels depending on
 * which game mode is chosen.
 */
class GameModeSelectedListener implements AdapterView.OnItemSelectedListener {
	final Screen_GameConfiguration screen;

	GameModeSelectedListener(Screen_GameConfiguration screen) {
		this.screen = screen;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onItemSelected(AdapterView parent, View v, int position,
			long id)

	{
		// Remember the previous mode so the teams are only reset on a real
		// mode change.
		GameMode originalGameMode = GameSession.gameMode;

		// Positions must follow the spinner order: 0 one vs one, 1 team game, 2 solo practice, 3
		// team practice. Any other position changes no mode but still refreshes the UI.
		if (position == 0) {
			this.screen.gameMode = MatchFormat.ONEVSONE;
			GameSession.gameMode = GameMode.ONEVSONE;
			this.screen.modeLabel.setText(screen.modePrefix + " "
					+ screen.oneVsOneName);
		} else if (position == 1) {
			this.screen.gameMode = MatchFormat.TEAMGAME;
			GameSession.gameMode = GameMode.TEAMGAME;
			this.screen.modeLabel.setText(screen.modePrefix + " "
					+ screen.teamGameName);
		} else if (position == 2) {
			// Practice modes reuse the versus formats, with solo using ONEVSONE and team practice
			// using TEAMGAME.
			this.screen.gameMode = MatchFormat.ONEVSONE;
			GameSession.gameMode = GameMode.SOLOPRACTICE;
			this.screen.modeLabel.setText(screen.modePrefix + " "
					+ this.screen.soloPracticeName);

			// Remove tournament as an option
			screen.tournamentCheckBox.setVisibility(View.GONE);
		} else if (position == 3) {
			this.screen.gameMode = MatchFormat.TEAMGAME;
			GameSession.gameMode = GameMode.TEAMPRACTICE;
			this.screen.modeLabel.setText(screen.modePrefix + " "
					+ this.screen.teamPracticeName);

			// Remove tournament as an option
			screen.tournamentCheckBox.setVisibility(View.GONE);
		}

		// The only reset action is a change between the game modes.
		if (originalGameMode != GameSession.gameMode) {
			// Teams are reset only on an actual mode change. Re-selecting the current mode keeps
			// the chosen teams.
			TeamManager.resetTeams();
		}

		this.screen.refreshScreen(true);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onNothingSelected(AdapterView av) {
		// do nothing
	}
}
