/*
 * On confirmation, opens a DatabaseAccess on the preferences screen, deletes the quick-saved
 * matches, closes the access and shows a success toast.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.prilabex.dartsmaster2.stats.DatabaseAccess;

class DeleteGamesConfirmListener implements
		DialogInterface.OnClickListener {

	final DeleteGamesClickListener owner;

	DeleteGamesConfirmListener(DeleteGamesClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		DatabaseAccess da = new DatabaseAccess(
				owner.preferences);
		da.deleteQuickSavedMatches();
		// The access is closed straight after the delete, so each confirmation opens and closes
		// its own DatabaseAccess.
		da.close();
		Toast.makeText(owner.preferences,
				"Saved games deleted successfully!",
				Toast.LENGTH_LONG).show();
	}
}
