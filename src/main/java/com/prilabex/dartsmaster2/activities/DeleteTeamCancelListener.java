/*
 * Cancel button handler for the delete-team dialog; its onClick does nothing, so the dialog closes
 * and the team is kept.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class DeleteTeamCancelListener implements
		DialogInterface.OnClickListener {

	final DeleteTeamClickListener owner;
	DeleteTeamCancelListener(DeleteTeamClickListener owner){
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		// User cancelled the dialog
	}
}
