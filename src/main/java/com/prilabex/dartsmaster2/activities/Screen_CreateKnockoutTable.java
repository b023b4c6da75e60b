/*
 * Sets up a knockout tournament on top of the shared special-game setup screen by supplying its
 * layout, a minimum of four entrants and the start step. Starting counts the new tournament in
 * preferences and the database unless unlimited knockouts are unlocked. It then builds the entrant
 * list from the shared team list, asks the database helper for a new table id, and opens the
 * overview screen with that id.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RadioGroup;

import com.prilabex.dartsmaster2.BracketSizeException;
import com.prilabex.dartsmaster2.GameOptionsClassic;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.TeamOrPlayerBase;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

public class Screen_CreateKnockoutTable  extends
		Screen_CreateSpecialGameTypeBase {
	int participantCount = 4;
	private boolean unlockedKnockouts;
	
	public Screen_CreateKnockoutTable() {
		super();
		// Read once at construction, so startGame uses this cached value and does not check the
		// unlock state again.
		unlockedKnockouts = UnlockManager.isUnlocked(UnlockFeature.UNLOCK_UNLIMITED_KNOCKOUT_TOURNAMENTS);
	}

	@Override
	void setupLayout() {
		// The base initScreen calls this before binding views, so the content view exists for
		// findViewById. The minimum is a static shared by every setup screen, so it stays 4 until
		// something sets it again.
		setContentView(R.layout.screen_createknockouttable);
		
		// Set the minimum players as 4
		Screen_CreateSpecialGameTypeBase.setMinimumPlayers(4);
	}

	@Override
	void initScreen() {
		
		Logger.log("Super onBaseComplete being called");
		// The base setup runs setupLayout and binds the views first; the radio group lookup below
		// depends on that content view.
		super.initScreen();
		Logger.log("Super onBaseComplete complete");
		RadioGroup participantsGroup = (RadioGroup) findViewById(R.id.rdo_knockout_participants);
		participantsGroup.setOnCheckedChangeListener(new KnockoutParticipantsChangeListener(this));

		// The flag is read with a default of true, so the hint shows until that preference is
		// stored as false.
		if (!UnlockManager.isUnlocked(UnlockFeature.UNLOCK_EVERYTHING) && !UnlockManager.isUnlocked(UnlockFeature.UNLOCK_UNLIMITED_KNOCKOUT_TOURNAMENTS) && getSharedPrefs().getBoolean("showOneOffCreateInfiniteKnockoutsIAP", true)){
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setIcon(android.R.drawable.ic_dialog_info);
			b.setTitle("Unlock content");
			b.setMessage("Up to " + UnlockManager.knockoutTrialLimit + " knockout tournaments can be create for free but unlimited knockout tournaments can be unlocked from the 'Unlock content' screen from the main menu.");
			b.setPositiveButton("OK", new CreateKnockoutsIapDismissListener(this));
			AlertDialog alert = b.create();
			alert.show();
		}
	}
	
	@Override
	void validateSetup() {
	}
	
	@Override
	void resetState() {
	}

	@Override
	void startGame() {
		
		// Only count created knockouts when unlimited knockouts are not unlocked
		if(!unlockedKnockouts){
			// Example: a stored count of 2 becomes 3 and is written to preferences and then to the
			// database; a missing key reads as 0 and becomes 1.
			int knockouts = 0;
			if (getSharedPrefs().getInt("knockoutP", 0) != 0) {
				knockouts = getSharedPrefs().getInt("knockoutP", 0);
			}
			knockouts = knockouts + 1;
			// Update the saved prefs with our updated count
			SharedPreferences.Editor pEditor = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
			pEditor.putInt("knockoutP", knockouts);
			pEditor.commit();
			
			// Update the database
			dbHelper.setKnockoutTournamentsSetting(knockouts);
		}
		
		ArrayList<TeamOrPlayerBase> teams = new ArrayList<TeamOrPlayerBase>();
		for(Team team : TeamManager.getTeams()){
			// In one-versus-one mode each team gives only its first player, so the table is built
			// from players rather than teams.
			if (gameMode == MatchFormat.ONEVSONE) {
				teams.add(team.getPlayers().get(0));
			}else{
				teams.add(team);
			}
			
		}
		int tableId;
		try {
			tableId = this.dbHelper.createKnockoutTable(this.getName(), teams, GameOptionsClassic.getTieBreakOptions());
			// Launch the screen with these settings.
			Intent knockoutIntent = new Intent(this, Screen_Knockout_Overview.class);
			knockoutIntent.putExtra("knockoutTableId", tableId);
			this.startActivity(knockoutIntent);
	
			finish();
		} catch (BracketSizeException e) {
			// On a bracket size error the message is shown and finish is skipped, so the user
			// stays on this screen.
			showToast(e.getMessage());
		}
	}

	@Override
	void prepareTeams() {
	}

}
