/*
 * Click handler on the profile image: it launches the system picker over images in external media
 * storage, and the chosen image comes back to the edit screen as an activity result.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery so a profile image can be picked. The result comes back to
 * PlayerEditActivity.onActivityResult under request code 100.
 */
class ProfileImageClickListener implements View.OnClickListener {
	final PlayerEditActivity screen;

	ProfileImageClickListener(PlayerEditActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The edit screen's result handler must check for this same request code, or the picked
		// image is not recognised.
		screen.startActivityForResult(intent, 100);
	}
}
