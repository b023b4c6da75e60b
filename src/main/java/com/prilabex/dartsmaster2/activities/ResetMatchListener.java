/*
 * Resets a match from a confirmation dialog: it may save stats, records a leg won by team two,
 * replaces every stats object and resets the match counts.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.prilabex.dartsmaster2.Player;

import java.util.ArrayList;

class ResetMatchListener implements DialogInterface.OnClickListener {
	
	final Screen_InGame_Classic activity;
	private final CheckBox checkBox;
	
	ResetMatchListener(Screen_InGame_Classic mainActivity, CheckBox checkBox) {	
		this.activity = mainActivity;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The checkbox is read at click time, and any saving happens before the stats objects are
		// replaced.
		if (checkBox.isChecked()) {
			activity.saveStatsToDatabase();
		}
		
		activity.onLegWon(activity.getTeamTwo());
		
		// The team totals get PlayerStats with a null player, while the new list holds one entry
		// per player, team one's players first.
		activity.team1Stats = new PlayerStats(activity, null);
		activity.team2Stats = new PlayerStats(activity, null);
		activity.playerStatsList = new ArrayList<>();
		
		for (final Player player
				: activity.getTeamOne().getPlayers()) {
			activity.playerStatsList.add(new PlayerStats(activity, player));
		}
		
		for (final Player player
				: activity.getTeamTwo().getPlayers()) {
			activity.playerStatsList.add(new PlayerStats(activity, player));
		}
		
		activity.resetMatchCounts();
		// The leg and set counts are reset before the next turn is scheduled.
		activity.scheduleNextTurn();
	}
}
