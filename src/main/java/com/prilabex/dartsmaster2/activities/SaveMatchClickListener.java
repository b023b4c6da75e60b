/*
 * Saves the current game when its dialog button is pressed. A resumed match is saved again at once
 * under its stored name. Otherwise a second dialog asks for a name, and SaveNameClickListener
 * performs the save when that dialog's Save button is pressed.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class SaveMatchClickListener implements DialogInterface.OnClickListener {
	
	final BaseGameActivity activity;

	SaveMatchClickListener(BaseGameActivity activity) {	
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (activity.hasResumingMatch()) {
			activity.saveGame(activity.database.getSavedMatch(activity.resumingMatchId).getName());
		} else {
			final EditText matchNameInput = new EditText(activity);
			// Input is capped at 20 characters; the prefilled "yyyy-MM-dd HH:mm" timestamp is 16
			// characters long, so it fits.
			matchNameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			matchNameInput.setText(new SimpleDateFormat(
					"yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime()));
			
			// The hint depends on where the game can be resumed from: a league is checked first,
			// then a knockout tournament, and otherwise the game mode's friendly name is shown.
			StringBuilder messageBuilder = new StringBuilder();
			if (activity.hasLeagueId()) {
				messageBuilder.append("Please enter a save name. You can resume this game when resuming this league from the main menu.");
			} else if (activity.hasKnockoutTable()) {
				messageBuilder.append("Please enter a save name. You can resume this game when resuming this knockout tournament from the main menu.");
			} else {
				messageBuilder.append("Please enter a save name. You can resume this game from the main menu after selecting the " + activity.database.getGameTypeFriendlyName(activity.gameType) + " game mode.");
			}
			
			new AlertDialog.Builder(activity)
				.setCancelable(true)
				.setView(matchNameInput)
				.setTitle("Save match")
				.setMessage(messageBuilder.toString())
				.setPositiveButton("Save", new SaveNameClickListener(this, matchNameInput))
				.show();
		}
	}
}
