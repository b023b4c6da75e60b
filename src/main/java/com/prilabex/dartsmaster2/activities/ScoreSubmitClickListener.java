package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.prilabex.dartsmaster2.CheckoutDatabase;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.social.ScoreUtils;

/**
 * Submits the typed visit score. It rejects invalid scores, then either updates the stats-only
 * tally or records the visit, handling busts, checkouts and the darts-used dialog.
 */
class ScoreSubmitClickListener implements View.OnClickListener {

	ScoreSubmitClickListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		// When set, the score was rejected and nothing else is processed.
		boolean scoreRejected = false;
		// Save the turn-score when the 'enter' button is pressed
		if (screen.scoreEntryField.getText().toString().trim().length() == 0) {
			// Set it to zero by default if the player doesn't enter a value but
			// presses the 'enter' button
			screen.enteredScore = 0;
		} else {
			// Retrieve the entered score from the score input box
			screen.enteredScore = Integer.valueOf(screen.scoreEntryField.getText()
					.toString());
		}

		// Read before anything is recorded, so the bust and checkout tests use the score as it
		// stood at the start of the visit.
		int remainingAtStart = screen.getCurrentScoreRemaining();

		// Don't proceed with submitting the score if it is invalid
		if ((screen.enteredScore > 180)
				|| (ScoreUtils.isBogeyNumber(screen.enteredScore))) {
			screen.showCustomToast(screen.enteredScore
					+ " is an invalid score.", Toast.LENGTH_SHORT);
			scoreRejected = true;
		}

		if (!scoreRejected) {
			if (!screen.oneTouchPressed) {
				if (screen.getPreferences().getBoolean(
						"showOneOffOneTouchButtonHelp", true)) {
					boolean helpRequired = false;
					// The help shows only when the typed score equals one of the quickScores
					// values.
					for (int i : screen.quickScores) {
						if (i == screen.enteredScore) {
							helpRequired = true;
							break;
						}
					}

					if (helpRequired) {
						// Show a small dialog box that the entered score is
						// available on one of the one-touch buttons
						final AlertDialog.Builder builder = new AlertDialog.Builder(
								screen);
						builder.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Did you know?")
								.setMessage(
										"The score you entered could have been scored using a One Touch button. You can configure these by editing the One Touch button values in the 'Game options for X01' in 'Settings' from the front screen.")
								.setPositiveButton("OK",
										new OneTouchHelpDismissListener(this));

						final AlertDialog dialogOneTouch = builder.create();
						dialogOneTouch.show();
					}
				}
			}

			// Cleared after every accepted submit, so the next visit starts unflagged.
			screen.oneTouchPressed = false;
			// Example: 40 remaining and 36 entered leaves 4.
			int remaining = remainingAtStart - screen.enteredScore;

			// If in stats only mode, just subtract the total from the score
			// remaining, update the remaining score, and clear the entered
			// text from the score input textbox
			if (screen.previewCheckBox.isChecked()) {
				// Stats-only mode keeps its own running tally and records nothing to player or
				// team stats.
				screen.previewScore -= screen.enteredScore;
				screen.pendingScore += screen.enteredScore;

				screen.yourScoreText.setText(String.valueOf(screen.previewScore));

				// Check if it is a checkout score, in order to show or hide the
				// checkout hint
				if (ScoreUtils.isCheckoutScore(screen.previewScore)) {
					// The database is opened for this lookup and closed straight after.
					final CheckoutDatabase db = new CheckoutDatabase(screen);
					screen.yourOutText.setVisibility(View.VISIBLE);
					screen.yourOutText.setText(db.getSuggestedOut(screen.previewScore));
					db.close();
				} else {
					screen.yourOutText.setVisibility(View.INVISIBLE);
				}

				screen.scoreEntryField.setText(null);
			} else {
				// Count down the undo counter while it is in use
				if (screen.undoCounter != -1) {
					screen.undoCounter--;
				}
				screen.undoInProgress = (screen.undoCounter != -1);

				// We can only undo a score supplied by the current team
				if (screen.getActiveTeam() == screen.getTeamOne()) {
					screen.undoEnabledTeam1 = true;
				} else {
					screen.undoEnabledTeam2 = true;
				}

				// A remaining score below zero or of one is a bust
				if (((remaining < 0) || (remaining == 1))) {
					// Show the toast message "You've bust!"
					screen.showCustomToast("You've bust!",
							Toast.LENGTH_SHORT);

					// Save the turn score as a 'zero-score' since the player
					// has busted.
					screen.recordScore(
							screen.getActiveTeam() == screen.getTeamOne() ? screen
									.getTeamOne()
									: screen.getTeamTwo(), 0);

					// Count the three darts of the bust visit
					screen.recordPlayerStat(StatKind.DARTSTHROWN, 3);
					screen.recordTeamStat(StatKind.DARTSTHROWN, 3);

					// Take back the checkout attempt
					if (ScoreUtils.isCheckoutScore(remainingAtStart)) {
						screen.recordPlayerStat(StatKind.CHECKOUTATTEMPTS, -1);
						screen.recordTeamStat(StatKind.CHECKOUTATTEMPTS, -1);
					}

					screen.logScoreCounts();

					screen.keypadDialog.hide();
				} else {
					// Only a checkout score can finish the leg
					if ((remaining == 0)
							&& !ScoreUtils.isCheckoutScore(remainingAtStart)) {
						screen.showCustomToast("This out is not possible!",
								Toast.LENGTH_SHORT);
					} else {
						if (ScoreUtils.isCheckoutScore(remainingAtStart)) {
							screen.recordPlayerStat(StatKind.CHECKOUTATTEMPTS, -1);
							screen.recordTeamStat(StatKind.CHECKOUTATTEMPTS, -1);
						}

						// A 180 plays its own sound and toast before the score is recorded.
						if (screen.enteredScore == 180) {

							screen.playSound(screen.dart180Sound);
							screen.showShortCustomToast("1 8 0!",
									Toast.LENGTH_LONG);
						}

						// Record the entered score
						screen.recordScore(
								screen.getActiveTeam() == screen.getTeamOne() ? screen
										.getTeamOne()
										: screen.getTeamTwo(),
								screen.enteredScore);

						screen.playSound(screen.writingSound);

						screen.keypadDialog.hide();
						screen.previewCheckBox.setChecked(false);

						// The leg has been checked out
						if (remaining == 0) {
							// The label shows 0, as after a computer's checkout.
							screen.updateScoreRemaining(screen.getActiveTeam());
							// Team stats get the checkout only in team games; player stats always
							// get it.
							if (screen.getGameMode() == MatchFormat.TEAMGAME) {
								screen.recordTeamStat(StatKind.SUCCESSFULCHECKOUTATTEMPTS, -1);
								if (screen.enteredScore > screen.getCurrentTeamStats()
										.getHighestOut()) {
									screen.recordTeamStat(
											StatKind.HIGHESTOUT,
											screen.enteredScore);
								}
							}

							Logger.log("Should add to successful checkout attemps now... active player: "
											+ screen.getActivePlayer().getName());
							screen.recordPlayerStat(StatKind.SUCCESSFULCHECKOUTATTEMPTS, -1);
							if (screen.enteredScore > screen.getCurrentPlayerStats()
									.getHighestOut()) {
								screen.recordPlayerStat(
										StatKind.HIGHESTOUT,
										screen.enteredScore);
							}

							// Ask the user how many darts were used for the
							// finish
							final int checkoutKind = ScoreUtils
									.getCheckoutKind(screen.enteredScore);

							switch (checkoutKind) {
							case 1:
								final CharSequence[] checkoutDouble = { "1 dart",
										"2 darts", "3 darts" };
								AlertDialog.Builder checkoutDoubleBuilder = new AlertDialog.Builder(
										screen);
								// Not cancelable, so the leg can only end through a chosen item,
								// whose listener calls onLegFinished.
								checkoutDoubleBuilder.setCancelable(false);
								checkoutDoubleBuilder
										.setTitle("Darts used to checkout?");
								checkoutDoubleBuilder.setItems(checkoutDouble,
										new CheckoutDartsThreeDialogListener(this));
								AlertDialog checkoutDoubleDlg = checkoutDoubleBuilder
										.create();
								checkoutDoubleDlg.show();
								break;
							case 2:
								final CharSequence[] checkoutTreble = { "2 darts",
										"3 darts" };
								AlertDialog.Builder checkoutTrebleBuilder = new AlertDialog.Builder(
										screen);
								checkoutTrebleBuilder.setCancelable(false);
								checkoutTrebleBuilder
										.setTitle("Darts used to checkout?");
								checkoutTrebleBuilder.setItems(checkoutTreble,
										new CheckoutDartsTwoDialogListener(this));
								AlertDialog checkoutTrebleDlg = checkoutTrebleBuilder
										.create();
								checkoutTrebleDlg.show();
								break;
							case 3:
								// Assume 3 darts were thrown in the final visit
								screen.recordPlayerStat(
										StatKind.DARTSTHROWN, 3);
								screen.recordTeamStat(
										StatKind.DARTSTHROWN, 3);

								screen.onLegFinished();
								break;
							}
						} else {
							// A visit that does not finish the leg refreshes the remaining score
							// and counts three darts.
							screen.updateScoreRemaining(screen.getActiveTeam());

							// Assume 3 darts were thrown in this visit
							screen.recordPlayerStat(StatKind.DARTSTHROWN, 3);
							screen.recordTeamStat(StatKind.DARTSTHROWN, 3);
							screen.logScoreCounts();
						}
					}
				}
			}
		}
	}

	final Screen_InGame_Classic screen;
}
