package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.view.View;

import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.social.ScoreUtils;

import java.util.ArrayList;

/**
 * Undoes the active team's latest visits, stepping back one player at a time. It restores the
 * remaining score and removes the entry from history, chalkboard and stats lists.
 */
class UndoClickListener implements View.OnClickListener {

	UndoClickListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		// Disabled at once; updateUndoButton at the end sets its final state.
		screen.undoButton.setEnabled(false);

		if (screen.getPreferences().getBoolean("showOneOffUndoHelp", true)) {
			// Show a quick fact dialog box to inform the user that if there is
			// a comp player in the mix, their statistics will automatically
			// disappear as well. They will automatically re-appear when the
			// user re-enters a new score
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					screen);
			builder.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Undoing scores")
					.setMessage(
							"Please note: If you're in a team with a computer player, "
									+ "the computer players score will also automatically be "
									+ "undone as the computer throws based on the current score. "
									+ "The computer will then automatically rethrow when you " + "enter your revised score.")
					.setPositiveButton("OK", new UndoHelpDismissListener(this));

			final AlertDialog dialogUndo = builder.create();
			dialogUndo.show();
		}

		// -1 means no undo is pending. The first undo sets 1 and each later undo adds one; each
		// accepted submit takes one off.
		if (screen.undoCounter == -1) {
			screen.undoCounter = 1;
		} else {
			screen.undoCounter++;
		}
		Logger.log(
				"Undo pressed, count: " + screen.undoCounter);
		screen.undoInProgress = true;

		// Roll back through the last entered scores for the current team,
		// so if there are 2 players, roll back 2 entries.
		for (int i = 0; i < screen.getActiveTeam().getPlayerCount(); i++) {
			// Go back to the previous player
			screen.getActiveTeam().previousPlayer();

			// Get a reference to the appropriate score-history list
			// for the active team
			final ArrayList<Integer> scoreHist = screen.getActiveTeam() == screen.getTeamOne() ? screen.team1ScoreHistory
					: screen.team2ScoreHistory;

			// Get a reference to the active player and to the player stats
			final Player activePlayer = screen.getActiveTeam()
					.getActivePlayer();
			final PlayerStats currentStats = screen.findPlayerStats(activePlayer);
			final PlayerStats currentTeamStats = screen.getActiveTeam() == screen.getTeamOne() ? screen.team1Stats
					: screen.team2Stats;

			// Get a reference to the appropriate arraylist of scores
			// for a team-game
			final ArrayList<Integer> currentChalkboard = screen.getActiveTeam() == screen.getTeamOne() ? screen.team1Chalkboard
					: screen.team2Chalkboard;

			Logger.log("Active player in loop: "
					+ activePlayer.getName());

			// Get the previous player's last entered score
			final int histLastIn = scoreHist.get(scoreHist.size() - 1);

			// Team stats are only changed in team games
			currentStats.setDartsThrownInLeg(
					currentStats.getDartsThrownInLeg() - 3);
			if (screen.getGameMode() == MatchFormat.TEAMGAME) {
				currentTeamStats
						.setDartsThrownInLeg(currentTeamStats
								.getDartsThrownInLeg() - 3);
			}

			currentStats.setTotalDartsThrown(
					currentStats.getTotalDartsThrown() - 3);
			if (screen.getGameMode() == MatchFormat.TEAMGAME) {
				currentTeamStats
						.setTotalDartsThrown(currentTeamStats
								.getTotalDartsThrown() - 3);
			}

			// If the last histLastIn value was a checkout
			// score, then decrement the player's visit count
			boolean wasCheckoutVisit = ScoreUtils
					.isCheckoutScore(screen.getCurrentScoreRemaining()
							+ histLastIn);
			if (wasCheckoutVisit) {
				currentStats.setCheckoutAttempts(currentStats
						.getCheckoutAttempts() - 1);
				if (screen.getGameMode() == MatchFormat.TEAMGAME) {
					currentTeamStats.setCheckoutAttempts(currentTeamStats
							.getCheckoutAttempts() - 1);
				}
			}

			// Adding the score back restores the team's remaining. Example: 241 after a 60 becomes
			// 301 again.
			if (screen.getActiveTeam() == screen.getTeamOne()) {
				screen.remainingScoreTeam1 += histLastIn;
			} else {
				screen.remainingScoreTeam2 += histLastIn;
			}

			// Take the removed value off the player's stats
			Logger.log(
					"BEFORE UNDO, active player is: "
							+ currentStats.getPlayer().getName()
							+ ", score of: "
							+ currentStats.getTotalScore());
			currentStats.setTotalScore(
					currentStats.getTotalScore()
							- histLastIn);
			if (screen.getGameMode() == MatchFormat.TEAMGAME) {
				currentTeamStats.setTotalScore(currentTeamStats
						.getTotalScore() - histLastIn);
			}
			Logger.log(
					"AFTER UNDO, active player is: "
							+ currentStats.getPlayer().getName()
							+ ", score of: "
							+ currentStats.getTotalScore());

			// Remove the item from the score history
			scoreHist.remove(scoreHist.size() - 1);

			// Remove the item from the team's chalkboard
			currentChalkboard
					.remove(currentChalkboard.size() - 1);

			// Also remove the last score from the scores array
			Logger.log(
					"Before removing PLAYER stats last score from arrays");
			currentStats.removeLastScore();
			Logger.log(
					"After removing PLAYER stats last score from arrays");

			if (screen.getGameMode() == MatchFormat.TEAMGAME) {
				Logger.log(
						"Before removing TEAM stats last score from arrays");
				currentTeamStats.removeLastScore();
				Logger.log(
						"After removing TEAM stats last score from arrays");
			}

			// Only keep rolling back while the current player is a computer
			if (!screen.getActiveTeam().getActivePlayer().isNpc()) {
				break;
			}
		}
		// The display is refreshed once, after all entries are undone.
		screen.playSound(screen.eraserSound);

		// Refresh the chalkboard of the active team
		if (screen.getActiveTeam() == screen.getTeamOne()) {
			screen.refreshChalkboard(screen.getTeamOne());
		} else {
			screen.refreshChalkboard(screen.getTeamTwo());
		}

		screen.updateNameLabels();
		screen.updateAvatars();

		screen.updateStats();
		screen.updateScoreRemaining(screen.getActiveTeam());
		screen.updateUndoButton();
	}

	final Screen_InGame_Classic screen;
}
