/*
 * Updates the player selection screen when a gallery item is chosen. It fills the average, wins,
 * losses and name views from the activity's players list at that index and adds a level to NPC
 * names. It then points the select button either at selecting the player or, for a locked listed
 * player, at the unlock handler.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.AdapterView;

import com.prilabex.dartsmaster2.Player;

import java.text.DecimalFormat;
import java.util.ArrayList;

class PlayerSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final Screen_SelectPlayer activity;

	PlayerSpinnerSelectListener(Screen_SelectPlayer activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index,
			long id) {

		activity.selectButton.setEnabled(true);
		// Retrieve data from player object
		DecimalFormat df = new DecimalFormat("#.#");

		activity.threeDartAverageView
				.setText(""
						+ df.format(((Player) activity.players.get(index)).getAverage()));

		activity.winsView
				.setText(""
						+ df.format(((Player) activity.players.get(index))
								.getWins()));

		activity.lossesView
				.setText(""
						+ df.format(((Player) activity.players.get(index))
								.getLosses()));

		Player p = (Player) activity.players.get(index);
		String playerName = p.getName();

		activity.playerNameView.setText(playerName);

		if (!activity.showOnlyNonNPCs) {

			// Add the level to the player name if it's an NPC

			int size = 0;
			// size is the number of excluded ids, or zero when no exclusion list was passed.
			if (activity.excludedPlayerIds != null) {
				size = activity.excludedPlayerIds.size();
			}

			// Set NPC level bias based on how many are selected, if any
			
			int bias = 0;

			// bias counts the excluded ids lower than this player's id. For example, excluded ids
			// 2 and 5 with a player id of 4 give a bias of 1.
			if (activity.excludedPlayerIds != null
					&& activity.excludedPlayerIds.size() > 0) {
				int i = ((Player) activity.players.get(index))
						.getId();
				for (int x : (ArrayList<Integer>) activity.excludedPlayerIds) {
					if (x < i) {
						bias++;
					}
				}
			}

			// Indexes from 0 up to getLockedNpcCount minus size are treated as NPCs and labelled
			// with level index + 1 + bias. For example, index 2 with a bias of 1 shows "(Level
			// 4)".
			if (index < 0
					|| index > activity.playerRepository
					.getLockedNpcCount() - size) {
				// Human
			} else {
				// NPC
				int level = index + 1 + bias;
				activity.playerNameView
						.setText(activity.playerNameView
								.getText()
								+ " (Level "
								+ level
								+ ")");
			}
		}

		activity.selectButton.setText("Select "
				+ playerName);
		activity.selectButton
				.setOnClickListener(activity.selectClickListener);

		// This runs after the normal listener has been set, so a locked listed player ends up with
		// the unlock text and unusedClickListener.
		if (!activity.unlockAllNinePlayers
				&& ((Player) activity.players.get(index))
						.isListed()) {
			activity.selectButton
					.setText("Unlock all players");
			activity.selectButton
					.setOnClickListener(activity.unusedClickListener);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
