/*
 * Runs the main menu of the darts app. On creation it makes sure a human player exists, counts
 * launches for one-off prompts, binds the menu buttons, and restores paid features either from a
 * stored unlock code or through a background check. Play choices pass through chained list dialogs
 * (game type, then versus, league, knockout or practice, then new or saved) that end by starting
 * another screen with intent extras. Trial gating for Cricket, leagues and knockouts compares a
 * database counter with a preference counter and a limit from UnlockManager. One shared
 * DatabaseAccess field serves every method; it is reopened on each resume and closed on destroy.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.prilabex.dartsmaster2.GameMode;
import com.prilabex.dartsmaster2.GameSession;
import com.prilabex.dartsmaster2.LegsType;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.SavedGameOptions;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.ToastHelper;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.KnockoutRound;
import com.prilabex.dartsmaster2.stats.MatchEntry;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;
import com.prilabex.dartsmaster2.social.LayoutDetector;
import com.prilabex.dartsmaster2.social.TextUtil;
import com.prilabex.dartsmaster2.social.UnlockCodeException;
import com.prilabex.dartsmaster2.social.UnlockCrypto;

import java.util.ArrayList;

public class Screen_Menu extends Activity {

	// Binds UI elements 
	Button gameModesButton, editPlayersButton, viewStatisticsButton, settingsButton, 
	feedbackButton, unlockButton;
	/**
	 * Clicking this view unlocks every UnlockFeature, but only while emulating is true; otherwise
	 * the click does nothing.
	 */
	View overrideView;
	/**
	 * Reassigned each time the unlock dialog opens, because it is looked up inside that dialog's
	 * freshly inflated layout.
	 */
	EditText unlockCodeField;
	Dialog dialog;
	Button spareButton;

	// ID to use when initiating player requests
	static int playerRequestCode = 1000;
	int counter = 0;
	// Index of the selected practice mode
	static int practiceModeIndex;
	// Database object. Handles all data access.
	DatabaseAccess database;
	
	// Enables emulation mode for screenshots
	private boolean emulating = false;

	/**
	 * Order matters here. The database must exist before ensureFirstPlayerExists queries it.
	 * Everything after that check is skipped when the activity has just finished itself to send
	 * the user to create a first player, so in that case no buttons are bound and no launch is
	 * counted.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screen_menu);
		
		// Database access object. This handles all of our permanent storage
		database = new DatabaseAccess(this);
		
		Logger.log("Screen size: " + LayoutDetector.getScreenSize(this));

		// Emulation mode for screenshots
		if (emulating) {
			// Sets UnlockManager's emulationMode flag. With emulating fixed at false, this branch
			// and the unlock loop in the overrideView handler never run.
			UnlockManager.emulationMode = true;
			ToastHelper.showToast(this, "EMULATING...", Toast.LENGTH_LONG);
		}

		// Initializes default shared preference values
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

		// Initially check that a player exists
		if (ensureFirstPlayerExists()) {
			// Exit method when there are no players so Activity doesn't need to be initialized
			return;
		}

		// Track how many times the program has been launched
		trackLaunchPrompts();

		// Links UI elements
		gameModesButton = (Button) findViewById(R.id.btn_screenmenu_gamemodes);
		editPlayersButton = (Button) findViewById(R.id.btn_screenmenu_editplayers);
		viewStatisticsButton = (Button) findViewById(R.id.btn_screenmenu_viewstatistics);
		settingsButton = (Button) findViewById(R.id.btn_screenmenu_settings);
		feedbackButton = (Button) findViewById(R.id.btn_screenmenu_feedback);
		unlockButton = (Button) findViewById(R.id.btn_screenmenu_unlock);
		spareButton = (Button) findViewById(R.id.btn_screenmenu_spare);
		overrideView = findViewById(R.id.v_screenmenu_override);

		// Listener for overrideView. Not used unless emulating.
		overrideView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (emulating) {
					// Iterates every value of UnlockFeature, so features later added to the enum
					// are covered without changing this loop.
					for (UnlockFeature feature : UnlockFeature.values()) {
						UnlockManager.unlock(feature);
					}
				}
			}
		});

		// Unlock code button listener
		unlockButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Get values from preferences
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Screen_Menu.this);
				// Declared final so the editor-action listener below can write the typed code back
				// through this same editor.
				final Editor editor = prefs.edit();

				// Creates and populate dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(Screen_Menu.this);
				builder.setTitle("App unlock");
				builder.setMessage("If you've purchased an unlock code please enter it into the box below and hit enter. If you've purchased a feature since uninstalling and re-installing an app please enter your specific code that was emailed to you and we can bill you a reduced price.\n\nIf you've lost your unlock code please click 'Recover Unlock Code' to manually retrieve it.\n");
				builder.setIcon(R.drawable.locked);	
				LayoutInflater inflater = getLayoutInflater();
				// The custom layout supplies the code field and the recovery button that are
				// looked up after the dialog is shown.
				builder.setView(inflater.inflate(R.layout.dialog_appunlock, null));
				// Build and show
				AlertDialog unlockDialog = builder.create();
				// show() must come before the findViewById calls below. An AlertDialog builds its
				// content view only when shown, so earlier lookups would return null.
				unlockDialog.show();

				unlockCodeField = (EditText) unlockDialog.findViewById(R.id.et_appunlock_unlockcode);
				// Pre-fills the field with the last stored code, including one written by the
				// recovery flow. The user then only has to press the keyboard action.
				unlockCodeField.setText(prefs.getString("unlockCode", ""));
				unlockCodeField.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Store the entered code, then check it
						editor.putString("unlockCode", v.getText().toString());
						// Any editor action stores the text under unlockCode and then runs the
						// check. commit() writes synchronously, so the new code is saved before
						// checkUnlockedContent starts.
						editor.commit();
						checkUnlockedContent();
						// Returning true marks the action as handled, so the keyboard's default
						// behaviour does not also run.
						return true;
					}
				});

				// This button opens a second dialog on top of the unlock dialog for recovering a
				// lost code from an email and a transaction ID.
				Button recoverButton = (Button) unlockDialog.findViewById(R.id.btn_manualrecovery_recoverunlockcode);
				recoverButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Create and populate dialog
						AlertDialog.Builder builder = new AlertDialog.Builder(Screen_Menu.this);
						builder.setTitle("Manual unlock recovery");
						builder.setMessage("To manually recover your unlock code please enter your email and transaction ID in the boxes below and click 'Recover!'. Please note you need to enter the exact email address you used for your PayPal account.\n\nAll emails are verified against our records.\n");
						builder.setIcon(R.drawable.unlock);	
						LayoutInflater inflater = getLayoutInflater();
						builder.setView(inflater.inflate(R.layout.dialog_manualunlockrecovery, null));
						// Build and show
						AlertDialog recoveryDialog = builder.create();
						// As with the unlock dialog, the field lookups below work only after
						// show() has created the content.
						recoveryDialog.show();

						// Setup EditText boxes used for entering user info
						final EditText emailBox = (EditText)recoveryDialog.findViewById(R.id.et_manualrecovery_email);
						final EditText transactionIDBox = (EditText)recoveryDialog.findViewById(R.id.et_manualrecovery_transactionid);

						Button recoverButton = (Button)recoveryDialog.findViewById(R.id.btn_manualrecovery_recover);
						// Recover manual unlock code button
						recoverButton.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// continueTask lets the email check stop the recovery while still
								// showing its own error dialog. The transaction ID gets no check
								// of its own.
								boolean continueTask = true;
								// Verify email
								if (!isValidEmail(emailBox.getText().toString())) {
									continueTask = false;
									AlertDialog.Builder b = new AlertDialog.Builder(Screen_Menu.this);
									b.setIcon(android.R.drawable.ic_dialog_alert);
									b.setTitle("Invalid email address");
									b.setMessage("The email address you've entered is invalid. Please try again");
									b.setPositiveButton("OK", null);
									b.create().show();	
								}

								if (continueTask) {
									// Get codes
									String email = emailBox.getText().toString();
									String transactionID = transactionIDBox.getText().toString();

									// UnlockCrypto derives a code from the email and transaction
									// ID. An empty result is treated as no matching purchase.
									String unlockCode = UnlockCrypto.getUnlockCode(email, transactionID);

									if (unlockCode.equals("")) {
										AlertDialog.Builder b = new AlertDialog.Builder(Screen_Menu.this);
										b.setIcon(android.R.drawable.ic_dialog_alert);
										b.setTitle("Unlock code recovery");
										b.setMessage("Sorry but no purchase record could be found for the email address and transaction ID you supplied. Please try again or email help@mail.example if you need assistance. Please note you need to enter the exact email address you used for your PayPal account as well as a valid transaction ID.\n\nAll emails are verified against our records.\n");
										b.setPositiveButton("OK", null);
										b.create().show();
									} else {
										// Write unlock code
										Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(Screen_Menu.this).edit();
										// Stored under the same key the unlock dialog reads for
										// pre-filling. The code is not applied to any feature
										// here; the user still has to submit it from the unlock
										// dialog.
										prefsEditor.putString("unlockCode", unlockCode);
										prefsEditor.commit();
										Logger.log("Manual unlock code recovered! Unlocking");
										AlertDialog.Builder b = new AlertDialog.Builder(Screen_Menu.this);
										b.setIcon(android.R.drawable.ic_dialog_info);
										b.setTitle("Unlock code recovery");
										b.setMessage("Your unlock code has been retrieved and is now stored in the App's settings please exit and click the unlock button to unlock the app. Please note you need to enter the exact email address you used for your PayPal account as well as a valid transaction ID.\n\nAll emails are verified against our records.\n");
										b.setPositiveButton("OK", null);
										b.create().show();
									}
								}
							}
						});
					}
				});
			}
		});

		// Settings button listener
		settingsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Screen_Menu.this, Screen_Preferences.class));
			}
		});

		// Unlock content button listener: opens the store
		spareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Starts an activity by the implicit action string premiumFeatures rather than by
				// class, so it resolves through intent filters. Every "view this screen now?"
				// prompt in this class uses the same action.
				startActivity(new Intent("premiumFeatures"));
			}
		});

		// Play button listener
		gameModesButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showGameTypeDialog();
			}
		});

		// Players button listener
		editPlayersButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Screen_Menu.this, Screen_ViewPlayersMain.class));
			}
		});

		// Statistics button listener
		viewStatisticsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Screen_Menu.this, Screen_ViewStatistics.class);
				// Statistics always open with CLASSIC passed as the GAME_MODE extra.
				intent.putExtra("GAME_MODE", GameMode.CLASSIC);
				startActivity(intent);
			}
		});

		// Feedback button listener
		feedbackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFeedbackDialog();
			}
		});

		// Unless emulating unlock the manually unlocked features and check valid content
		if (!emulating) {
			// Unlock from the stored code if it was accepted manually, otherwise check unlocked content
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("manualUnlockCodeAccepted", false)) {
				// A code already accepted earlier is applied straight from preferences, skipping
				// the progress-dialog check. The unlock button is then disabled so no other code
				// can be entered.
				unlockManually();

				// Disables unlock button if user has already unlocked manually
				unlockButton.setEnabled(false);
			} else {
				// Checks unlocked content
				checkUnlockedContent();
			}
		}
	}

	/** Allows the user to select from existing leagues and either open the most recent stage of
	 * that league, or if not played open the league overview. */
	final void selectSavedLeague() {		
		// Queried with true here. chooseLeagueAction queries with false only to decide whether
		// loading is offered at all.
		final ArrayList<MatchEntry> leagues = database.getLeaguesByGameType(GameMode.CLASSIC, true);
		// Any count other than one shows a picker. This includes zero, which gives a dialog with
		// no items. Exactly one league is opened directly, with a toast.
		if (leagues.size() != 1) {
			// Get names of leagues
			CharSequence[] leagueNames = new CharSequence[leagues.size()];
			for (int i = 0; i < leagues.size(); i++) {
				// Example: a finished league named "Sunday" is listed as "Sunday (finished)".
				leagueNames[i] = leagues.get(i).getName() + ((leagues.get(i).isFinished()) ? " (finished)" : "");
			}				

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select a saved league");
			builder.setItems(leagueNames, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped row index. leagueNames was filled in the same order as
					// leagues, so the index maps back to the right entry.
					openLeague(leagues.get(which));
				}
			});
			builder.create().show();
		} else {
			openLeague(leagues.get(0));
			ToastHelper.showToast(this, "Only 1 saved league exists.", Toast.LENGTH_LONG);
		}
	}

	/** Allows the user to select a saved match and view its information. */
	final void selectSavedMatch() {		
		final ArrayList<SavedGameOptions> matches = database.getSavedMatches();
		// Follows the same one-versus-many rule as selectSavedLeague: exactly one saved match
		// skips the picker and goes straight to its info dialog.
		if (matches.size() != 1) {
			// Get names of matches
			CharSequence[] matchNames = new CharSequence[matches.size()];
			for (int i = 0; i < matches.size(); i++) {
				matchNames[i] = matches.get(i).getName();
			}				

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select a saved match for more information");
			builder.setItems(matchNames, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					showMatchInfo(matches.get(which));
				}
			});
			builder.create().show();
		} else {
			showMatchInfo(matches.get(0));
			ToastHelper.showToast(this, "Only 1 saved match exists.", Toast.LENGTH_LONG);
		}
	}

	/**
	 * A return of -1 from getLeagueSavedMatchCount means nothing is saved for the league, which
	 * opens the overview with leagueId. Any other value is passed straight to getSavedMatch as the
	 * match to resume; the database is queried twice for it.
	 */
	private void openLeague(MatchEntry league) {
		// If there are any saved matches from the league, open the most recent, otherwise
		// open the league overview screen
		if (database.getLeagueSavedMatchCount(league.getNumber()) != -1) {
			// Launch saved match
			resumeMatch(database.getSavedMatch(database.getLeagueSavedMatchCount(league.getNumber())));
		} else {
			Intent intent = new Intent(this, Screen_LeagueOverview.class);
			intent.putExtra("leagueId", league.getNumber());
			startActivity(intent);
		}
	}

	/**
	 * Builds a plain-text summary of a saved match and offers Resume, Delete or Cancel. Team games
	 * name each side by its first team's name; other games use each side's active player. A null
	 * second name marks a practice session and drops the second score block.
	 */
	private void showMatchInfo(final SavedGameOptions savedGame) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	

		// Figure out game mode used to get information and build a message accordingly
		String player1Name, player2Name;
		StringBuilder message = new StringBuilder();

		Logger.log("Got here 1");
		// Get players names
		if (savedGame.getGameType() == MatchFormat.TEAMGAME) {
			// Only the first team ID on each side is used for naming, even when a side holds
			// several teams.
			player1Name = database.getTeamById(savedGame.getTeam1Ids().get(0)).getName();
			Logger.log("Got here 1a");
			if (database.getTeamById(-100) == null) {
				Logger.log("It's null");
			}
			// A team practice saves no second team.
			Team team2 = savedGame.getTeam2Ids().isEmpty() ? null : database.getTeamById(savedGame.getTeam2Ids().get(0));
			Logger.log("Got here 1aa");
			player2Name = team2 == null ? null : database.getTeamById(savedGame.getTeam2Ids().get(0)).getName();
			Logger.log("Got here 1b");
		} else {
			player1Name = database.getPlayerById(savedGame.getTeam1ActivePlayerId()).getName();
			// getName is called on each lookup result, so both active player IDs must resolve to
			// stored players here.
			player2Name = database.getPlayerById(savedGame.getTeam2ActivePlayerId()).getName();
		}

		// VS test
		if (player2Name == null) {
			// Example: with no second side the header reads "X (practice session)"; otherwise it
			// reads "X VS Y".
			message.append(player1Name + " (practice session)");
		} else {
			message.append(player1Name + " VS " + player2Name);
		}
		Logger.log("Got here 2");

		// Game mode 
		message.append("\n\n");
		// Example: BESTOF with 3 sets of 5 legs prints "Best of 3 (5 in a set)". Any other
		// LegsType prints "First to " instead.
		message.append(((savedGame.getGameOptions().getLegsType() == LegsType.BESTOF) ? "Best of " : "First to ")
				+ savedGame.getGameOptions().getSets() + " (" + savedGame.getGameOptions().getLegsInSet() + " in a set)"); 

		// Scores
		message.append("\n\nCurrent scores:\n");
		Logger.log("Got here 3");
		message.append(player1Name + "\n");
		message.append("Sets: " + savedGame.getTeam1Sets() + "\n");
		message.append("Legs: " + savedGame.getTeam1Legs() + "\n\n");
		// The second block is skipped for practice sessions, so the message then ends after team
		// one's legs.
		if (player2Name != null) {
			message.append(player2Name + "\n");
			message.append("Sets: " + savedGame.getTeam2Sets() + "\n");
			message.append("Legs: " + savedGame.getTeam2Legs());
		}

		// Create dialog
		builder.setIcon(android.R.drawable.ic_dialog_info).setTitle("Match information")
		.setMessage(message.toString()).setCancelable(false)
		.setPositiveButton("Resume", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				resumeMatch(savedGame);
			}
		})
		.setNeutralButton("Delete this match", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Deletes the saved row by its game number. Nothing on screen needs refreshing,
				// because the picker that led here closed when its row was tapped.
				database.deleteSavedMatch(savedGame.getGameNumber());
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	/** Checks to make sure that at least one human player exists. If it doesn't the method
	 * launches the edit player screen so one can be added. */
	private boolean ensureFirstPlayerExists() {
		// getHumanPlayerCount returns a boxed number, which is unboxed here. With no players, the
		// player editor starts flagged as creating the first player, and this activity finishes.
		// The true result tells onCreate to stop its setup; onResume ignores the result.
		if (database.getHumanPlayerCount().intValue() == 0) {
			Intent intent = new Intent(getApplicationContext(), Screen_EditHumanPlayer.class);
			intent.putExtra("creatingFirstPlayer", true);
			startActivity(intent);
			finish();
			return true;
		} else {
			return false;
		}
	}

	/** Checks that the number of Cricket games in the database matches the number stored in preferences.
	 * Returns TRUE if the numbers match and the user is still within the Cricket trial limit. */
	final boolean canPlayCricket() {
		// Two independent counters must agree: the database's Cricket play count and the "cp"
		// preference, which reads 0 when unset. Example: database 3, preference 3 and a trial
		// limit above 3 give true. Database 3 and preference 2 give false whatever the limit.
		boolean result = false;
		// Get total number of Cricket games ever played on this device
		int cp1 = database.getCpSetting();

		// A database value of -1 is treated as a read failure: a toast is shown and the result
		// stays false.
		if (cp1 == -1) {
			ToastHelper.showToast(this, "There was a problem checking Cricket plays.", Toast.LENGTH_LONG);
		} else {
			// prefs - Get total number of Cricket games ever played from preferences
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			int cp2 = prefs.getInt("cp", 0);

			// Test if numbers match and user is within play limit
			if (cp1 == cp2) {
				Logger.log("Everything passed, numbers matched!");
				// Check if user is in trial period
				if (cp1 < UnlockManager.cricketTrialLimit) {
					Logger.log("User allowed to play cricket (still in trial period)");
					// User is still allowed to play cricket
					result = true;
				}
			} else {
				Logger.log("PDS says: " + database.getCpSetting() + ", prefs say: " + cp2);
			}
		}
		return result;
	}

	/** Checks that the number of leagues created in the database matches the number stored in preferences.
	 * Returns TRUE if the numbers match and the user is still within the league trial limit. */
	private boolean canCreateLeague() {
		// Same scheme as canPlayCricket, using the database's league counter and the "leagueP"
		// preference. It is reached only while unlimited leagues are locked.
		boolean result = false;
		// Get total number of leagues ever created on this device
		int lp1 = database.getLeaguesSetting();

		if (lp1 == -1) {
			ToastHelper.showToast(this, "There was a problem checking league plays.", Toast.LENGTH_LONG);
		} else {
			Logger.log("lEAGUES CREATED: " + lp1);
			// prefs - Get total number of leagues ever created from preferences
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// A fresh install reads 0 here, so the database counter must also be 0 for the first
			// league to be allowed.
			int lp2 = prefs.getInt("leagueP", 0);

			// Test if numbers match and user is within play limit
			if (lp1 == lp2) {
				Logger.log("Everything passed, numbers matched!");
				// Check if user is in trial period
				if (lp1 < UnlockManager.leagueTrialLimit) {
					Logger.log("User allowed to create leagues (still in trial period)");
					// User is still allowed to play leagues	
					result = true;
				}
			} else {
				Logger.log("PDS says: " + database.getLeaguesSetting() + ", prefs say: " + lp2);
			}
		}
		return result;
	}

	/** Checks that the number of knockout tables in the database matches the number stored in preferences.
	 * Returns TRUE if the numbers match and the user is still within the knockout trial limit. */
	private boolean canCreateKnockout() {
		// Same scheme again, using the knockout tournament counter and the "knockoutP" preference;
		// -1 from the database means the read failed.
		boolean result = false;
		// Get total number of knockout tables ever created on this device
		int kp1 = database.getKnockoutTournamentsSetting();

		if (kp1 == -1) {
			ToastHelper.showToast(this, "There was a problem checking knockout plays.", Toast.LENGTH_LONG);
		} else {
			Logger.log("knockoutS CREATED: " + kp1);
			// prefs - Get total number of knockout tables ever created from preferences
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			int kp2 = prefs.getInt("knockoutP", 0);

			// Test if numbers match and user is within play limit
			if (kp1 == kp2) {
				Logger.log("Everything passed, numbers matched!");
				// Check if user is in trial period
				if (kp1 < UnlockManager.knockoutTrialLimit) {
					Logger.log("User allowed to create knockouts (still in trial period)");
					// User is still allowed to play knockouts	
					result = true;
				}
			} else {
				Logger.log("PDS says: " + database.getKnockoutTournamentsSetting() + ", prefs say: " + kp2);
			}
		}
		return result;
	}

	/** Runs checks on the number of times the app has been opened to let the user rate the app. */
	private void trackLaunchPrompts() {
		// Gets shared preferences object
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Get times loaded from preferences
		int timesLoaded = prefs.getInt("timesLoaded", 0);
		// Incremented before saving, so the very first counted launch stores 1.
		timesLoaded++;

		// Updates times loaded to preferences
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Default shared preferences resolve to the same file whichever context is used, so this
		// overwrites the value read above. commit() saves the count before any prompt appears.
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("timesLoaded", timesLoaded);
		editor.commit();

		// If it's time, show rating dialog
		if (timesLoaded == 15) {
			showRatingDialog();
		}

		// The score-announcing tip shows only on the 10th launch, and only if that preference is
		// still off.
		if (timesLoaded == 10 && !prefs.getBoolean("scoreAnnouncingPref", false)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Did you know? - Score announcing")
			.setMessage("Through settings on this screen (top left) you can enable score announcing. This feature will enable your phone to speak out the computers scores when they are thrown!")
			.setIcon(R.drawable.speak).setPositiveButton("Got it!", null);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/** Creates a dialog allowing the user to rate the app. */
	private void showRatingDialog() {
		// Fetch app name and app package name from values resources.
		final String APP_TITLE = getResources().getString(R.string.app_name);
		// The package name from resources forms the store page URI opened by the "Rate it" button.
		final String APP_PNAME = getResources().getString(R.string.app_package_name);

		// Creates dialog
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("Like " + APP_TITLE + "? Please rate it!");
		dialog.setMessage("5 star ratings help me to continue adding new features and updates to " + APP_TITLE + "! Please consider rating " + APP_TITLE + ". Thank you!");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		// The first button opens the app's store listing through an ACTION_VIEW intent. The second
		// button only dismisses the dialog.
		dialog.setButton("Rate it", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + APP_PNAME));
				startActivity(intent);
			}
		});
		dialog.setButton2("No :(", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss();
			}
		});
		dialog.show();
		((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * onResume also runs right after onCreate, so the DatabaseAccess created there is closed and
	 * replaced at once, and each later resume swaps in a fresh one. Checking players again here
	 * catches the last human player being deleted on another screen while this menu was in the
	 * background.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Database access object. This handles all of our permanent storage. The one opened
		// before is closed first, as onDestroy closes only the last one.
		if (database != null) {
			database.close();
		}
		database = new DatabaseAccess(this);

		// Make sure at least (1) player exists
		ensureFirstPlayerExists();
	}

	@Override
	protected void onDestroy() {
		// Only the most recent instance needs closing here, because onResume closes each previous
		// one before opening the next.
		super.onDestroy();

		// Close the database access object
		if (database != null) {
			database.close();
		}
	}

	/**
	 * Avoids repeating the manufacturer when the model already begins with it. Manufacturer
	 * "Maker" with model "Maker Z1" gives "Maker Z1" (capitalised); with model "Z1" it gives
	 * "Maker Z1". The startsWith test is case-sensitive.
	 */
	final String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return TextUtil.capitalize(model);
		} else {
			return TextUtil.capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Fills the extras every resumed game needs (ID, format, teams, active players, indexes,
	 * league or knockout link) on an intent with no target; resumeMatch sets the class. The teams
	 * list holds all team 1 entries first, then team 2.
	 */
	private Intent buildResumeIntent(GameSession game) {
		Intent intent = new Intent();
		intent.putExtra("resumingMatchId", game.getGameNumber());

		// Get game mode
		final MatchFormat matchFormat = game.getGameType();
		intent.putExtra("gameMode", matchFormat);

		// Collect teams
		final ArrayList<Team> tempTeams = new ArrayList<Team>();
		// Check game mode to know how to get teams
		if (matchFormat == MatchFormat.TEAMGAME) {
			// Get teams from teams database
			for (int id : game.getTeam1Ids()) {
				// For team games, each stored team is loaded by ID, so the list keeps the saved
				// team objects.
				tempTeams.add(database.getTeamById(id));
			}
			for (int id : game.getTeam2Ids()) {
				tempTeams.add(database.getTeamById(id));
			}
		} else {
			for (int id : game.getTeam1Ids()) {
				// Outside team games, each player ID is wrapped in its own single-player Team, so
				// the "teams" extra always carries a list of Team objects.
				Team team = new Team("Player " + 1);
				team.addPlayer(database.getPlayerById(id));
				tempTeams.add(team);
			}
			for (int id : game.getTeam2Ids()) {
				Team team = new Team("Player " + 1);
				team.addPlayer(database.getPlayerById(id));
				tempTeams.add(team);
			}
		}

		// Transfer teams intent extra
		intent.putExtra("teams", tempTeams);

		// Load in vars specific to played game to resume
		intent.putExtra("load_team1ActivePlayerID", game.getTeam1ActivePlayerId());
		intent.putExtra("load_team2ActivePlayerID", game.getTeam2ActivePlayerId());

		intent.putExtra("load_activeTeam", game.getActiveTeam());

		intent.putExtra("load_teamOneIndex", game.getTeamOneIndex());
		intent.putExtra("load_teamTwoIndex", game.getTeamTwoIndex());

		// If game is apart of league or cup pass through IDs
		if (game.getLeagueId() != -1) {
			// leagueId and knockoutTableId are added only when not -1, so a standalone match
			// carries neither extra.
			intent.putExtra("leagueId", game.getLeagueId());
		}
		if (game.getKnockoutTableId() != -1) {
			intent.putExtra("knockoutTableId", game.getKnockoutTableId());
		}
		return intent;
	}

	/**
	 * Every resumed match goes to the classic in-game screen, with scores, chalkboard values,
	 * double-in flags and JSON statistics added to the common extras. SavedGameOptions is passed
	 * where a GameSession is expected, so it must be a GameSession subtype.
	 */
	final void resumeMatch(SavedGameOptions savedGame) {
		Intent intent = buildResumeIntent(savedGame);
		intent.setClass(this, Screen_InGame_Classic.class);

		// Pass game options
		intent.putExtra("gameOptionsClassic", savedGame.getGameOptions());

		// Load in chalkboard values
		intent.putExtra("load_team1ChalkBoardScores", savedGame.getTeam1ChalkBoardScores());
		intent.putExtra("load_team2ChalkBoardScores", savedGame.getTeam2ChalkBoardScores());

		// Load match scores
		intent.putExtra("load_team1Sets", savedGame.getTeam1Sets());
		intent.putExtra("load_team2Sets", savedGame.getTeam2Sets());
		intent.putExtra("load_team1Legs", savedGame.getTeam1Legs());
		intent.putExtra("load_team2Legs", savedGame.getTeam2Legs());	

		// Pass remaining scores
		intent.putExtra("load_team1ScoreRemaining", savedGame.getTeam1RemainingScore());
		intent.putExtra("load_team2ScoreRemaining", savedGame.getTeam2RemainingScore());
		intent.putExtra("load_teamThrowingFirstInLeg", savedGame.getTeamThrowingFirstInLeg());
		intent.putExtra("load_teamOneHasDoubledIn", savedGame.hasTeam1DoubledIn());
		intent.putExtra("load_teamTwoHasDoubledIn", savedGame.hasTeam2DoubledIn());

		// Pass in live statistics
		intent.putExtra("team1PlayerStats", savedGame.getTeam1PlayerStatsJson());
		intent.putExtra("team2PlayerStats", savedGame.getTeam2PlayerStatsJson());
		intent.putExtra("team1Stats", savedGame.getTeam1StatsJson());
		intent.putExtra("team2Stats", savedGame.getTeam2StatsJson());

		startActivity(intent);
	}

	/** Checks for locked content */
	private void checkUnlockedContent() {
		// Show progress dialog
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Please wait...");
		progressDialog.setMessage("Checking unlocked content...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		// Start checking unlocked content
		UnlocksService unlocksService = new UnlocksService(this, this, progressDialog);
		unlocksService.start();
	}

	/** Reads the unlock code from preferences and unlocks the features it grants. Returns false if
	 * there is no code or it couldn't be read. */
	final boolean unlockManually() {
		// Gets unlock code preference
		String unlockCode = PreferenceManager.getDefaultSharedPreferences(this).getString("unlockCode", null);

		if (unlockCode == null) {
			return false;
		} else {
			try {
				// Unlock app using unlock code
				ArrayList<UnlockFeature> lockedFeatures = UnlockCrypto.getUnlockedContent(this, unlockCode);
				for (UnlockFeature f : lockedFeatures) {
					// Set as unlocked
					UnlockManager.unlock(f);
					Logger.log("Manually unlocking: " + f.name());
				}
				return true;
			} catch (UnlockCodeException e) {
				// Code was rejected
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Unable to verify email address")
				.setMessage(e.getMessage()).setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("OK", null);
				builder.create().show();
			} catch (Exception e) {
				ToastHelper.showToast(this, "There was an unknown problem reading your unlock code. " + e.getMessage(), 
						Toast.LENGTH_LONG);
			}
			return false;
		}
	}

	/**
	 * Handles only the player-picker result started from the practice menu; other request codes
	 * and cancelled results are ignored. The chosen ID arrives as the "id" extra (-1 if absent)
	 * and is looked up before being passed on as playerId.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A player was picked for a practice mode
		if (requestCode == playerRequestCode && resultCode == RESULT_OK) {	
			int id = intent.getIntExtra("id", -1);
			Player player = database.getPlayerById(id);

			Intent transferredIntent = new Intent();
			transferredIntent.putExtra("playerId", player.getId());

			// practiceModeIndex follows the order of the practice options in showGameTypeDialog,
			// from 0 for Point Frenzy to 4 for Bob's 27, so the two must change together. Because
			// the field is static, the value survives this activity being recreated while the
			// picker is open.
			switch (practiceModeIndex) {
			case 0:
				transferredIntent.setClass(getApplicationContext(), Screen_PracticeMode_PointFrenzy.class);
				break;
			case 1:
				transferredIntent.setClass(getApplicationContext(), Screen_PracticeMode_DoubleTrouble.class);
				break;
			case 2:
				transferredIntent.setClass(getApplicationContext(), Screen_PracticeMode_OneSeventy.class);
				break;
			case 3:
				transferredIntent.setClass(getApplicationContext(), Screen_PracticeMode_BullyBully.class);
				break;
			case 4:
				transferredIntent.setClass(getApplicationContext(), Screen_PracticeMode_Bobs27.class);
				break;
			}

			startActivity(transferredIntent);
		}
	}

	// ------------------------------------    UI DIALOG METHODS    ------------------------------------ //

	/** Launches dialog for user to select game type.*/
	final void showGameTypeDialog() {
		// Choices are dispatched by position, so reordering this array means updating the which
		// checks below.
		final CharSequence[] options = {"Versus", "Leagues", "Knockout tournament", "Practice modes"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select game type");
		builder.setItems(options, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					chooseVersusAction();
				} else if (which == 1) {
					chooseLeagueAction();
				} else if (which == 2) {
					chooseKnockoutAction();
				} else if (which == 3) {
					// Reset before the practice list opens, then overwritten with the tapped row
					// before the player picker starts.
					practiceModeIndex = 0;
					// Checks if player exists
					if (database.getHumanPlayerCount().intValue() < 1) {
						// No players
						AlertDialog.Builder builder = new AlertDialog.Builder(Screen_Menu.this);
						builder.setTitle("First create a player")
						.setMessage("To play you need to have created at least (1) player.");
						builder.create().show();
					} else {
						CharSequence[] options = {"Point Frenzy", "Double Trouble", "170 Out", "Bully Bully", "Bob's 27"};
						AlertDialog.Builder builder = new AlertDialog.Builder(Screen_Menu.this);
						builder.setTitle("Select practice mode").setIcon(R.drawable.ic_practice_menu_icon)
						.setItems(options, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								practiceModeIndex = which;
								// Started for a result so the picked player comes back to
								// onActivityResult under playerRequestCode.
								startActivityForResult(new Intent(getApplicationContext(), 
										Screen_ViewPlayersMain.class).putExtra("loadingPlayerMode", true), playerRequestCode);
							}
						});
						builder.create().show();
					}
				}
			}
		});
		builder.create().show();
	}

	/** Launches dialog allowing user to choose whether to play a new knockout tournament or load an old one.*/
	final void chooseKnockoutAction() {
		// Get all saved knockout tables
		final ArrayList<KnockoutRound> tables = database.getKnockoutTablesByGameType(GameMode.CLASSIC, false);
		// With no saved tables the new-or-load choice is skipped and creation starts directly,
		// still subject to the trial check.
		if (tables.size() > 0) {
			CharSequence[] options = {"New tournament", "Load tournament"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Would you like to resume a knockout tournament?");
			builder.setItems(options, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						createKnockoutTable();
					} else if (which == 1) {
						selectSavedKnockout();
					}
				}
			});
			builder.create().show();
		} else {
			createKnockoutTable();
		}
	}

	/**
	 * isUnlocked is tested first and || short-circuits, so canCreateKnockout and its possible
	 * warning toast run only while the feature is locked.
	 */
	final void createKnockoutTable() {
		// Checks that user is allowed to create a knockout tournament
		if (UnlockManager.isUnlocked(UnlockFeature.UNLOCK_UNLIMITED_KNOCKOUT_TOURNAMENTS)  || canCreateKnockout()) {
			Intent intent = new Intent(this, Screen_CreateKnockoutTable.class);
			intent.putExtra("SpecialGameType", SpecialGameType.KNOCKOUT);
			startActivity(intent);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.locked).setTitle("Unlock content")
			.setMessage("Knockout tournament creation limit has been reached. You can unlock the 'Unlimited knockout tournaments' feature to play unlimited knockout tournaments forever! Would you like to view this screen now?")
			.setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startActivity(new Intent("premiumFeatures"));
				}
			})
			.setNeutralButton("No", null);
			builder.create().show();
		}
	}

	/**
	 * Mirrors openLeague: -1 from getKnockoutSavedMatchCount opens the overview with
	 * knockoutTableId. Any other value is used directly as the saved match to resume.
	 */
	private void openKnockout(KnockoutRound knockout) {
		// If there are any saved matches from the knockout table, open the most recent, otherwise
		// open the knockout overview screen
		if (database.getKnockoutSavedMatchCount(knockout.getTableId()) != -1) {
			// Launch saved match
			resumeMatch(database.getSavedMatch(database.getKnockoutSavedMatchCount(knockout.getTableId())));
		} else {
			Intent intent = new Intent(this, Screen_Knockout_Overview.class);
			intent.putExtra("knockoutTableId", knockout.getTableId());
			startActivity(intent);
		}
	}

	/** Allows the user to select an existing knockout table and either open the most recent stage of
	 * that table, or if not played open the knockout overview. */
	final void selectSavedKnockout() {		
		final ArrayList<KnockoutRound> tables = database.getKnockoutTablesByGameType(GameMode.CLASSIC, true);
		// Exactly one table opens directly with a toast. Any other count, including zero, shows
		// the picker.
		if (tables.size() != 1) {
			// Get names of tournaments
			CharSequence[] leagueNames = new CharSequence[tables.size()];
			for (int i = 0; i < tables.size(); i++) {
				// The array keeps the leagueNames name but holds tournament names, with "
				// (finished)" appended when isComplete is true.
				leagueNames[i] = tables.get(i).getTableName() + ((tables.get(i).isComplete()) ? " (finished)" : "");
			}				

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select a saved knockout tournament");
			builder.setItems(leagueNames, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					openKnockout(tables.get(which));
				}
			});
			builder.create().show();
		} else {
			openKnockout(tables.get(0));
			ToastHelper.showToast(this, "Only 1 saved knockout tournament exists.", Toast.LENGTH_LONG);
		}
	}

	/** Launches dialog allowing user to choose whether to play a new match or resume a saved one.*/
	final void chooseVersusAction() {
		// getQuickSavedMatchCount decides whether loading is offered; with none saved, the mode
		// list opens directly.
		if (database.getQuickSavedMatchCount() > 0) {
			CharSequence[] options = {"New match", "Load saved match"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Would you like to resume a saved match?");
			builder.setItems(options, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						showGameModeDialog();
					} else if (which == 1) {
						selectSavedMatch();
					}
				}
			});
			builder.create().show();
		} else {
			showGameModeDialog();
		}
	}

	/** Launches dialog for user to select game mode.*/
	final void showGameModeDialog() {
		final CharSequence[] options = {"X01 (classic)", "Cricket", "Round The Clock"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select game mode");
		builder.setItems(options, new DialogInterface.OnClickListener() {
			// Only Cricket (index 1) is gated. It is refused when neither unlocked nor within the
			// trial, and short-circuiting means canPlayCricket runs only while Cricket is locked.
			// The other indexes map 0 to CLASSIC and 2 to ROUNDTHECLOCK.
			public void onClick(DialogInterface dialog, int which) {
				// Check if user has unlocked cricket or is still within the Cricket trial
				if ((which == 1 && !(UnlockManager.isUnlocked(UnlockFeature.UNLOCK_CRICKET_UNLIMITED_PLAYS) || 
						(canPlayCricket())))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Screen_Menu.this);
					builder.setIcon(R.drawable.locked).setTitle("Cricket locked")
					.setMessage("This app comes with the first (" + UnlockManager.cricketTrialLimit + ") Cricket games unlocked to try out. " +
							"You can unlock the 'Cricket unlock' feature to play Cricket forever!" +
							" Would you like to view this screen now?")
							.setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									startActivity(new Intent("premiumFeatures"));
								}
							})
							.setNeutralButton("No", null);
					builder.create().show();
				} else {
					Intent intent = new Intent(getApplicationContext(), Screen_GameConfiguration.class);
					intent.putExtra("gameType", which == 0 ? GameMode.CLASSIC : 
						(which == 1 ? GameMode.CRICKET : GameMode.ROUNDTHECLOCK));
					startActivity(intent);
				}
			}
		});
		builder.create().show();
	}

	/** Launches dialog for user to submit feedback.*/
	final void showFeedbackDialog() {
		// The activity is passed twice to FeedbackDialog's constructor.
		FeedbackDialog dialog = new FeedbackDialog(this, this);
		dialog.show();
	}

	/** Launches dialog allowing user to choose whether to play a new league or load an old one.*/
	final void chooseLeagueAction() {
		// Get all played leagues
		final ArrayList<MatchEntry> leagues = database.getLeaguesByGameType(GameMode.CLASSIC, false);
		// An empty result skips the choice and goes straight to createLeague, which still applies
		// the league trial check.
		if (leagues.size() > 0) {
			CharSequence[] options = {"Create a new league", "Load league"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Would you like to resume a league?");
			builder.setItems(options, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						createLeague();
					} else if (which == 1) {
						selectSavedLeague();
					}
				}
			});
			builder.create().show();
		} else {
			createLeague();
		}
	}

	/**
	 * As in createKnockoutTable, the unlock test comes first, so canCreateLeague and its toasts
	 * run only while unlimited leagues are locked.
	 */
	final void createLeague() {
		// Checks that user is allowed to create a league
		if (UnlockManager.isUnlocked(UnlockFeature.UNLOCK_UNLIMITED_LEAGUES)  || canCreateLeague()) {
			startActivity(new Intent(getApplicationContext(), Screen_CreateLeague.class));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.locked).setTitle("Unlock content")
			.setMessage("League creation limit has been reached. You can unlock the 'Unlimited leagues' feature to play unlimited leagues forever! Would you like to view this screen now?")
			.setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startActivity(new Intent("premiumFeatures"));
				}
			})
			.setNeutralButton("No", null);
			builder.create().show();
		}
	}

	/** Checks if a given string is a valid email. */
	public static final boolean isValidEmail(CharSequence target) {
		// TextUtils.isEmpty is true for both null and zero-length input, so the matcher is never
		// given null. Otherwise the whole text must match Patterns.EMAIL_ADDRESS.
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
}
