/*
 * "No" handler of the delete-saved-games dialog; it cancels the dialog and leaves all saved games
 * in place.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class DialogCancelListener implements
		DialogInterface.OnClickListener {

	final DeleteGamesClickListener owner;

	DialogCancelListener(DeleteGamesClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
