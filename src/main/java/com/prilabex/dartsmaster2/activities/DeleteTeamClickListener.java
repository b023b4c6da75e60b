/*
 * Opens a confirmation dialog before a team is deleted. "Delete" runs DeleteTeamConfirmListener,
 * which removes the current team, and "Cancel" runs DeleteTeamCancelListener, which leaves it.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.view.View;

class DeleteTeamClickListener implements View.OnClickListener {

	final Screen_TeamEditor activity;
	DeleteTeamClickListener(Screen_TeamEditor activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder adb = new AlertDialog.Builder(
				activity);
		// Calling show() on the builder creates and displays the dialog in one step.
		adb.setTitle("Are you sure?")
				.setMessage(
						"Deleting a team will also delete any team statistics associated with this team. Are you sure?")
				.setPositiveButton("Delete",
						new DeleteTeamConfirmListener(this))
				.setNegativeButton("Cancel",
						new DeleteTeamCancelListener(this))
				.show();
	}
}
