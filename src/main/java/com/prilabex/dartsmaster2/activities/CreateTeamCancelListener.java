/*
 * Cancel button handler for the team name dialog; its onClick is empty, so the dialog just closes
 * and no team is created.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class CreateTeamCancelListener implements
		DialogInterface.OnClickListener {

	final SaveTeamClickListener owner;
	CreateTeamCancelListener(SaveTeamClickListener owner){
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {

	}
}
