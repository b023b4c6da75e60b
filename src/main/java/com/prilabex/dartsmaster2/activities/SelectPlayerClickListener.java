/*
 * Returns the chosen player to the screen that started player selection. It reads the gallery's
 * selected item id and, if the player is usable, finishes with RESULT_OK and the id stored under
 * "id".
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectPlayerClickListener implements View.OnClickListener {
	
	final Screen_SelectPlayer activity;
	SelectPlayerClickListener(Screen_SelectPlayer activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens when the gallery is empty, and a locked listed player is ignored unless
		// unlockAllNinePlayers is set.
		if (activity.playerGallery.getAdapter().getCount() != 0) {
			// The item id is the player id supplied by PlayerGalleryAdapter.getItemId.
			int playerId = (int) activity.playerGallery
					.getItemIdAtPosition(activity.playerGallery
							.getSelectedItemPosition());
			if (activity.unlockAllNinePlayers
					|| !activity.playerRepository.getPlayerById(
							playerId).isListed()) {
				// The right player is selected, get ID of this
				// player
				Intent returnIntent = new Intent();
				returnIntent.putExtra("id", playerId);
				activity.setResult(Activity.RESULT_OK,
						returnIntent);
				activity.finish();
			}
		}
	}
}
